/*
 * Plugs the sell-car product into a host app. On creation it keeps the application context and
 * starts its own Koin container, from which the deep-link, push and payment-method collaborators
 * are injected lazily. onCreate must run before name or any injected member is read, because the
 * context is lateinit and injection needs that container. Last-payment-method reads and writes are
 * both keyed by the product code.
 */
package com.kakao.sellcar

import android.content.Context
import android.content.Intent
import app.api5.ApiProvider
import app.links2.CarShopDeepLinkHandler
import app.links2.NoOpMessageReceiver
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import app.messaging.MessageReceiver
import app.modules.pluginModule
import app.modules.verticalModule
import org.koin.core.component.inject
import payment4.PaymentProviders
import app.paymentmethod.repository.LastPaymentMethodCache
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import rentcar.koin.GRentCarKoin
import rentcar.koin.GRentCarKoinComponent
import app.resources8.StringIds

/** Vertical plugin for the Sell Car product. */
class SellCarPlugin : VerticalPlugin, PluginFeatures, GRentCarKoinComponent {

    private val productId = PRODUCT_CODE
    override val id = productId

    /**
     * Set only in onCreate; reading name before then throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override val name: String get() = context.getString(StringIds.sell_car_product_name)

    override fun onCreate(context: ApiProvider) {
        // Any provider that is not an AppApiProvider fails here with ClassCastException.
        this.context = (context as AppApiProvider).applicationContext
        GRentCarKoin.startGRentCarKoin(
            listOf(pluginModule(context), verticalModule, ModuleRegistry.consumerModule),
        )
    }

    /**
     * Each delegate is resolved by inject() on first use, so the container started in onCreate
     * must already exist.
     */
    private val deepLinkDelegate: CarShopDeepLinkHandler by inject()
    private val pushDelegate: NoOpMessageReceiver by inject()
    private val paymentMethodStore: LastPaymentMethodCache by inject()

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkDelegate
    override fun pushMessageHandler(): MessageReceiver = pushDelegate

    /**
     * The result is null when the cache finds no method for this product among the permitted
     * types.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        paymentMethodStore.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        paymentMethodStore.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    override fun onActiveCall(callId: String, displayCategory: DisplayCategory?) = Unit

    companion object {
        const val PRODUCT_CODE = "SELLCAR"
    }
}
