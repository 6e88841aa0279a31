/*
 * Wraps one call to GarriVexApi.changePassPayment in a Result2: a normal return gives
 * Result2.Success(Unit), and a thrown non-cancellation exception gives Result2.Error.
 */
package app.garrivex

import app.parking.request.ChangePassPaymentRequest
import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class ChangePassPaymentUseCase(private val parkingRepository: GarriVexApi) : RetryHelper() {
    suspend operator fun invoke(id: String, changePassPaymentRequest: ChangePassPaymentRequest): Result2<Unit> {
        // Cancellation is rethrown; any other failure waits 200 ms and ends up as an error result.
        val maxAttempts = 1
        var lastError: Throwable? = null
        // With maxAttempts at 1 the loop body runs once, so a failure leads to a single 200 ms
        // pause before the error is returned.
        for (attempt in 0 until maxAttempts) {
            try {
                parkingRepository.changePassPayment(id, changePassPaymentRequest)
                return Result2.Success(Unit)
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
