package app.call.repository

import app.consignment.PaymentMethodStorage

/**
 * Keeps the payment method last used for business calls.
 */
class PaymentMethodRepository(
    private val dataSource: PaymentMethodStorage,
) {
    /**
     * Nullable, so callers must handle having no stored method.
     */
    fun getLastBizUsedPaymentMethodId(): String? = dataSource.lastPaymentMethod

    fun setLastBizUsedPaymentMethod(paymentMethod: String) {
        dataSource.lastPaymentMethod = paymentMethod
    }

    /**
     * Clears the storage; later reads return whatever it then holds.
     */
    fun clearLastBizPaymentMethodCache() = dataSource.clear()
}
