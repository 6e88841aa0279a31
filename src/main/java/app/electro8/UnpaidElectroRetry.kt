/*
 * Asks the unpaid service for items under the fixed "CAR_ELECTRO" key and returns them as Success,
 * or as Error with the caught cause.
 */
package app.electro8

import app.result.Result2
import app.retry2.RetryHelper
import app.service.UnpaidService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class UnpaidElectroRetry(
    private val repository: UnpaidService
) : RetryHelper() {

    suspend operator fun invoke(): Result2<List<Any>> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                return Result2.Success(
                    repository.getUnpaid(
                        "CAR_ELECTRO"
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        return Result2.Error(lastError!!)
    }

}
