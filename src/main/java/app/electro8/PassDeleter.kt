/*
 * Deletes a pass by id through the electro service, returning Result2.Success(Unit) or the caught
 * failure as Result2.Error.
 */
package app.electro8

import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class PassDeleter(
    private val electroRepository: ElectroService
): RetryHelper() {
    suspend operator fun invoke(passId: Int): Result2<Unit> {
        var lastError: Throwable? = null
        // Single attempt; a failure is kept and followed by a 200 ms pause
        repeat(1) {
            try {
                electroRepository.deleteBriteRio(passId)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        // Reached only after the catch has stored the error, so the !! does not fail; a
        // cancellation during the pause propagates instead.
        return Result2.Error(lastError!!)
    }
}
