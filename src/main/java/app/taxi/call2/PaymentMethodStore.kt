package app.taxi.call2

import app.call.session.LocalUserPrefs

/**
 * Normal and personal-biz last-used payment methods are kept in separate LocalUserPrefs entries;
 * getters may return null.
 */
internal class PaymentMethodStore {

    fun getLastUsePaymentMethodForNormal(): String? = LocalUserPrefs.getLastUsePaymentMethodIdForNormal()

    fun getLastUsePaymentMethodForPersonalBiz(): String? = LocalUserPrefs.getLastUserPaymentMethodForPersonalBiz()

    fun setLastUsePaymentMethodForNormal(cardId: String) = LocalUserPrefs.setLastUsePaymentMethodIdForNormal(cardId)

    fun setLastUsePaymentMethodForPersonalBiz(cardId: String) = LocalUserPrefs.setLastUserPaymentMethodForPersonalBiz(cardId)
}
