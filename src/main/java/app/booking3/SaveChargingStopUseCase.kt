/*
 * Saves a charging stop by id through the electro repository and returns Result2, mapping any
 * failure other than cancellation to Result2.Error.
 */
package app.booking3

import app.electro.repository.ElectroRepository
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class SaveChargingStopUseCase(
    private val electroRepository: ElectroRepository,
) : RetryHelper() {

    suspend operator fun invoke(id: String): Result2<Unit> =
        try {
            electroRepository.putChargingStop(id)
            Result2.Success(Unit)
        } catch (e: CancellationException) {
            // Rethrown so the caller's cancellation still propagates rather than becoming an Error
            // result.
            throw e
        } catch (e: Throwable) {
            // wait before reporting the failure
            delay(200)
            Result2.Error(e)
        }
}
