/*
 * Reads and writes the last used payment method id in LocalUserPrefs, keeping normal rides and
 * personal business rides in separate properties.
 */
package app.taxi.call2

import app.call.session.LocalUserPrefs

class PaymentMethodStore {

    /**
     * Returns null when the property holds no id.
     */
    fun getLastUsePaymentMethodForNormal(): String? = LocalUserPrefs.lastUsePaymentMethodIdForNormal

    fun getLastUsePaymentMethodForPersonalBiz(): String? = LocalUserPrefs.lastUserPaymentMethodForPersonalBiz

    /**
     * Overwrites the previous id, and it does not touch the personal business value.
     */
    fun setLastUsePaymentMethodForNormal(cardId: String) {
        LocalUserPrefs.lastUsePaymentMethodIdForNormal = cardId
    }

    fun setLastUsePaymentMethodForPersonalBiz(cardId: String) {
        LocalUserPrefs.lastUserPaymentMethodForPersonalBiz = cardId
    }
}
