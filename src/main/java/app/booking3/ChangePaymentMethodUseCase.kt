/*
 * Sends a payment method change for a product code through the composite repository, returning
 * Result2.Success, or Result2.Error after a 200 ms pause if the call throws.
 */
package app.booking3

import app.composite.repository.CompositeRepository
import app.billing.ChangePaymentReq
import app.result.Result2
import app.retry2.RetryHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**. Смена способа оплаты*/
class ChangePaymentMethodUseCase(
    private val compositeRepository: CompositeRepository
): RetryHelper() {

    suspend operator fun invoke(productCode: String, changePaymentRequest: ChangePaymentReq): Result2<Unit> {
        // одна попытка; после ошибки пауза 200 мс
        val maxAttempts = 1
        var lastError: Throwable? = null
        var attempt = 0
        while (attempt < maxAttempts) {
            try {
                compositeRepository.changePaymentMethod(productCode, changePaymentRequest)
                return Result2.Success(Unit)
            } catch (e: CancellationException) {
                // Rethrows cancellation so it is not reported as a failed payment change.
                throw e
            } catch (e: Throwable) {
                lastError = e
            }
            delay(200L)
            attempt++
        }
        // Set by the catch, since the loop only gets past the try after a failure.
        return Result2.Error(lastError!!)
    }
}
