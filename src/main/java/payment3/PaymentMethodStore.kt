/*
 * Passes every read and write of the last used payment method straight to the injected store from
 * another package, adding no logic of its own. Normal use and personal business use each have
 * their own getter and setter, and getters may return null.
 */
package payment3

/** Keeps the last used payment method for normal and personal business use. */
class PaymentMethodStore(paymentMethodDataSource: app.taxi.call2.PaymentMethodStore) {

    private val dataSource: app.taxi.call2.PaymentMethodStore = paymentMethodDataSource

    fun getLastUsePaymentMethodForNormal(): String? = dataSource.getLastUsePaymentMethodForNormal()

    fun getLastUsePaymentMethodForPersonalBiz(): String? = dataSource.getLastUsePaymentMethodForPersonalBiz()

    fun setLastUsePaymentMethodForNormal(cardId: String) {
        dataSource.setLastUsePaymentMethodForNormal(cardId)
    }

    fun setLastUsePaymentMethodForPersonalBiz(cardId: String) {
        dataSource.setLastUsePaymentMethodForPersonalBiz(cardId)
    }
}
