/*
 * Wraps the callback-based debt collection call as a suspending call that returns the payment
 * method on success.
 */
package app.rentcar.usecase

import app.api6.DebtCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import payment4.PaymentProviders
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CollectDebtsUseCase(
    private val userApi: DebtCollector
){

    /**
     * On failure, the callback's argument is dropped and an IllegalStateException is raised. No
     * cancellation handler is registered here.
     */
    suspend operator fun invoke(): PaymentProviders.PaymentMethod2 = suspendCancellableCoroutine { cont ->
        userApi.collectDebts(
            onSuccess = { paymentMethod ->
                cont.resume(paymentMethod)
            },
            onFailure = {
                cont.resumeWithException(
                    IllegalStateException("미수 회수 실패")
                )
            }
        )
    }
}
