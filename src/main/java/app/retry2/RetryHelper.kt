/*
 * Calls block up to retryTimes times, waiting 200 ms after each failure, and returns the first
 * success or the last error.
 */
package app.retry2

import app.result.Result2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

abstract class RetryHelper {

    suspend fun <T> buildResult(retryTimes: Int = 2, block: () -> T): Result2<T> {
        var lastError: Throwable? = null
        repeat(retryTimes) {
            try {
                return Result2.Success(block())
            } catch (e: Throwable) {
                // Rethrows cancellation so that a cancelled coroutine stops instead of retrying.
                if (e is CancellationException) throw e
                lastError = e
                delay(200)
            }
        }
        return Result2.Error(lastError!!)
    }
}
