/*
 * Declares the contract each vertical plugin implements: identity, lifecycle callbacks, optional
 * handlers and call-creation intents, and debt-collection payment hooks. Only id, name, onCreate,
 * onActiveCall and the two suspend payment functions lack defaults.
 */
package com.kakao.t.plugin

import android.content.Intent
import app.api5.ApiProvider
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import app.messaging.MessageReceiver
import payment4.PaymentProviders

interface VerticalPlugin {
    val id: String
    val name: String

    fun onCreate(context: ApiProvider)
    fun onClearUserData() {}
    fun onActiveCall(callId: String, category: DisplayCategory? = null)

    // Optional capabilities; null when the plugin does not provide them.
    fun deepLinkHandler(): DeepLinkHandler? = null
    fun pushMessageHandler(): MessageReceiver? = null

    fun getCreateCallActivityIntent(): Intent? = null
    /**
     * Because both parameters have defaults, a call with no arguments resolves to the
     * parameterless overload above, so this one runs only when an argument is given.
     */
    fun getCreateCallActivityIntent(categoryId: Int = -1,
                                    selectedCarId: String? = null): Intent? = null
    fun getCreateBizCallActivityIntent(categoryId: Int = -1): Intent? = null

    // DebtCollect
    suspend fun getLastPaymentMethodForDebtCollect(): String?
    fun getPermittedPaymentMethodTypes(): Array<PaymentProviders.PaymentMethodType2> {
        return arrayOf(PaymentProviders.PaymentMethodType2.CARD)
    }

    suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2)
}
