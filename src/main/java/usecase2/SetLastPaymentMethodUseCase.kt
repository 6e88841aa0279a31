/*
 * Records in the last payment method cache which payment method was last used for a product code.
 */
package usecase2

import app.paymentmethod.repository.LastPaymentMethodCache

class SetLastPaymentMethodUseCase(
    private val lastPaymentMethodRepository: LastPaymentMethodCache
) {
    operator fun invoke(productCode: String, paymentMethodId: String) {
        lastPaymentMethodRepository.setLastUsedPaymentMethod(productCode, paymentMethodId)
    }
}
