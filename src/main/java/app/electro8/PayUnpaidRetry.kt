/*
 * Runs payUnpaidList once for the given payment and reports the outcome as a Result2:
 * Success(Unit) if the call returns, otherwise Error carrying the thrown cause.
 */
package app.electro8

import app.electro5.ElectroPayment
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class PayUnpaidRetry(
    private val repository: ElectroService
) : RetryHelper() {

    suspend operator fun invoke(
        electroPayment: ElectroPayment
    ): Result2<Unit> {
        var lastError: Throwable? = null
        // One attempt; a failure waits 200 ms before the error is returned.
        repeat(1) {
            try {
                repository.payUnpaidList(
                    electroPayment = electroPayment
                )
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // Reached only after a caught failure, so lastError is non-null.
        return Result2.Error(lastError!!)
    }

}
