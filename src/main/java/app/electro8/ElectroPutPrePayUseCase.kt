/*
 * Sends a pre-pay update through the service and wraps the returned pre-pay in Result2.Success, or
 * the thrown failure in Result2.Error after a brief wait.
 */
package app.electro8

import app.electro2.ElectroPutPrePayRequest
import app.electro5.ElectroPrePay
import app.result.Result2
import app.retry2.RetryHelper
import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class ElectroPutPrePayUseCase(
    private val electroRepository: ElectroService
) : RetryHelper() {
    suspend operator fun invoke(electroPutPrePayRequest: ElectroPutPrePayRequest): Result2<ElectroPrePay> {
        var lastError: Throwable? = null
        // Single attempt; a failure waits 200 ms before the error is returned
        repeat(1) {
            try {
                return Result2.Success(electroRepository.putPrePay(electroPutPrePayRequest))
            } catch (e: CancellationException) {
                // Cancellation must escape untouched, otherwise a cancelled caller would receive
                // an ordinary Error instead of stopping.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
        }
        // Only a caught failure gets here, since success returns from inside the loop, so
        // lastError is set.
        return Result2.Error(lastError!!)
    }
}
