/*
 * Deletes the recent station searches with the given ids and wraps the outcome in Result2, giving
 * Success(Unit) or an Error that carries the thrown exception.
 */
package app.electro8

import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class DeleteRecentSearchesUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(ids: List<Int>): Result2<Unit> {
        var lastError: Throwable? = null
        // Single attempt; a failure is followed by a 200 ms pause before giving up.
        repeat(1) {
            try {
                electroRepository.deleteRecentSearchElectroStationsByIds(ids)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops, rather than being
                // reported as an Error.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // lastError is never null here, because this line is reached only after the catch stored
        // an exception.
        return Result2.Error(lastError!!)
    }
}
