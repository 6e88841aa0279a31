/*
 * Sends a BriteRio payment change for a pass through the injected service and returns the outcome
 * as a result instead of throwing. Any failure other than cancellation is kept and returned as an
 * error.
 */
package app.electro8

import electro.api2.ElectroService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.electro2.BriteRioPaymentChangeRequest
import app.result.Result2 as DataResult
import app.retry2.RetryHelper

class ChangeBriteRio(
    private val electroRepository: ElectroService) : RetryHelper() {

    suspend operator fun invoke(passId: Int, request: BriteRioPaymentChangeRequest): DataResult<Unit> {
        var lastError: Throwable? = null
        // One attempt; a failure is followed by a 200 ms pause before the error is returned
        repeat(1) {
            try {
                electroRepository.changeBriteRioPayment(passId, request)
                return DataResult.Success(Unit)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being reported as an
                // ordinary error.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200)
        }
        // Never null here, because the loop only ends without returning after the catch stored the
        // error.
        return DataResult.Error(lastError!!)
    }
}
