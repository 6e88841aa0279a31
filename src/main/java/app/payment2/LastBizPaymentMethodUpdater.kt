/*
 * Callable object that stores a payment method ID as the last biz-used one.
 */
package app.payment2

import app.paymentmethod.repository.PaymentService
import app.repository.PaymentMethodRepository

class LastBizPaymentMethodUpdater(
    private val commonPaymentMethodRepository: PaymentService,
    private val lastBizPaymentMethodRepository: PaymentMethodRepository
) {
    /**
     * Called as updater(id); the ID goes to the repository unchanged, with no checks.
     */
    operator fun invoke(paymentMethodId: String) {
        lastBizPaymentMethodRepository.setLastBizUsedPaymentMethod(paymentMethodId)
    }
}
