/*
 * Registers the Leisure product with the host app as a vertical plugin. onCreate keeps the
 * application context and starts Koin with the plugin's modules. The injected deep-link handler
 * and notifier are handed back through the handler accessors. The last-used payment method is read
 * and written in a shared cache under the product code. name depends on onCreate having set the
 * context.
 */
package com.kakao.leisure

import android.content.Context
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import app.datasource2.dataSourceModule
import app.datasource2.pluginModule
import app.datasource2.repositoryModule
import app.datasource2.verticalModule
import app.koin2.KoinAware
import app.koin2.KoinManager
import app.messaging.MessageReceiver
import notification.LeisureDeepLinkHandler
import notification.LeisureNotifier
import org.koin.core.component.inject
import payment4.PaymentProviders
import app.paymentmethod.repository.LastPaymentMethodCache
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.api5.ApiProvider
import app.resources8.StringIds

class LeisurePlugin : VerticalPlugin, PluginFeatures, KoinAware {

    companion object {
        const val PRODUCT_CODE = "LEISURE"
    }

    /**
     * Holds the same value as PRODUCT_CODE. id reads this field, while the payment methods use the
     * constant directly.
     */
    private val productKey = PRODUCT_CODE
    private lateinit var context: Context

    private val deepLinkService: LeisureDeepLinkHandler by inject()

    private val pushService: LeisureNotifier by inject()

    private val paymentService: LastPaymentMethodCache by inject()

    override val id: String
        get() = productKey

    override val name: String
        get() = context.getString(StringIds.leisure_product_name)

    override fun onCreate(context: ApiProvider) {
        // Throws ClassCastException if the host passes a provider that is not an AppApiProvider.
        this.context = (context as AppApiProvider).applicationContext

        // Unlike the Korail plugin, no Retrofit builder is stored here; only the module list is
        // handed to Koin.
        KoinManager.startLeisureKoin(
            listOf(
                pluginModule(context),
                repositoryModule,
                dataSourceModule,
                verticalModule,
                ModuleRegistry.consumerModule,
            )
        )
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {}

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkService

    override fun pushMessageHandler(): MessageReceiver = pushService

    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        paymentService.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        // Storing under PRODUCT_CODE lets the next debt-collect lookup return this method.
        paymentService.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    /**
     * Delegates to the interface default, so both lookup and filtering use the host's standard
     * set.
     */
    override fun getPermittedPaymentMethodTypes() = super.getPermittedPaymentMethodTypes()
}
