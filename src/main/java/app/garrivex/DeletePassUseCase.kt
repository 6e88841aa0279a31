/*
 * Deletes the pass with the given id through GarriVexApi.deletePass and wraps the outcome in
 * Result2<Unit>, so non-cancellation exceptions do not escape to the caller.
 */
package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class DeletePassUseCase(private val parkingRepository: GarriVexApi) : RetryHelper() {
    suspend operator fun invoke(id: String): Result2<Unit> {
        // Cancellation is rethrown; any other failure waits 200 ms and ends up as an error result.
        val maxAttempts = 1
        var lastError: Throwable? = null
        for (attempt in 0 until maxAttempts) {
            try {
                parkingRepository.deletePass(id)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // This line is only reached after every attempt threw, so lastError holds the most recent
        // failure and the non-null assertion holds.
        return Result2.Error(lastError!!)
    }
}
