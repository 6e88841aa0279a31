/*
 * Declares per-product storage of the last used payment method id, which is read back as a method
 * restricted to permitted types and can be cleared.
 */
package app.paymentmethod.repository

import payment4.PaymentProviders

interface LastPaymentMethodCache {
    suspend fun getLastUsedPaymentMethod(
        productCode: String,
        permittedPaymentMethodTypes: Array<PaymentProviders.PaymentMethodType2>,
    ): PaymentProviders.PaymentMethod2?

    fun setLastUsedPaymentMethod(productCode: String, paymentMethodId: String)

    fun clearLastPaymentMethodCache()
}
