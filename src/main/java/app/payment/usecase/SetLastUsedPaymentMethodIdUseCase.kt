/*
 * Records a payment method id as last used under "SPLYT", the key LoadPaymentInfoUseCase reads. A
 * null id makes no repository call.
 */
package app.payment.usecase

import app.paymentmethod.repository.LastPaymentMethodCache

class SetLastUsedPaymentMethodIdUseCase(private val lastPaymentMethodRepository: LastPaymentMethodCache) {
    operator fun invoke(paymentMethodId: String?) {
        paymentMethodId?.let { lastPaymentMethodRepository.setLastUsedPaymentMethod("SPLYT", it) }
    }
}
