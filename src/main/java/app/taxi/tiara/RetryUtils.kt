/*
 * Reruns a suspending block after any failure, with no delay between attempts. Cancellation is
 * rethrown at once so that a cancelled coroutine stops instead of retrying.
 */
package app.taxi.tiara

import java.util.concurrent.CancellationException

suspend fun <T> retryNonCancellationException(
    retryCount: Int,
    block: suspend () -> T
): T {
    var currentRetry = retryCount
    while (true) {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A retryCount of 2 gives three attempts and zero gives one; once retries run out, the
            // last error is rethrown.
            if (currentRetry >= 1) {
                currentRetry -= 1
                continue
            }
            throw e
        }
    }
}
