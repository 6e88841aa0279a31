/*
 * Stores the given payment method id through setLastBizUsedPaymentMethod, with no checks of its
 * own.
 */
package app.call.usecase

import app.call.repository.PaymentMethodRepository

class SetLastBizPaymentMethodUseCase(
    private val lastBizPaymentMethodRepository: PaymentMethodRepository,
) {
    operator fun invoke(paymentMethodId: String) {
        lastBizPaymentMethodRepository.setLastBizUsedPaymentMethod(paymentMethodId)
    }
}
