/*
 * Plugs the car repair vertical into the host app. It follows the same setup as the inspection
 * plugin but uses its own Koin holder and handler types. onCreate keeps the application context
 * and starts Koin with five modules. The handlers and the payment cache come from that container
 * on first access. Its product code names the plugin and keys its remembered payment method.
 */
package com.kakao.teltevia

import android.content.Context
import app.api5.ApiProvider
import app.teltevia.push.TelteViaDeepLinkHandler
import app.teltevia.push.PushNotificationHandler
import app.di16.KoinAware
import app.di16.KoinHolder
import app.di16.dataSourceModule
import app.di16.pluginModule
import app.di16.repositoryModule
import app.di16.verticalModule
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import app.messaging.MessageReceiver
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import payment4.PaymentProviders.PaymentMethod2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.resources8.StringIds

/**
 * 자동차 수리 플러그인
 */
class TelteViaPlugin : VerticalPlugin, PluginFeatures, KoinAware {

    private lateinit var context: Context
    /**
     * Taken from Koin lazily, so the first access must come after onCreate has called
     * KoinHolder.startKoin.
     */
    private val deepLinkHandler: TelteViaDeepLinkHandler by lazy(KoinPlatformTools.defaultLazyMode()) { get<TelteViaDeepLinkHandler>() }
    private val pushHandler: PushNotificationHandler by lazy(KoinPlatformTools.defaultLazyMode()) { get<PushNotificationHandler>() }
    private val paymentRepository: LastPaymentMethodCache by lazy(KoinPlatformTools.defaultLazyMode()) { get<LastPaymentMethodCache>() }

    override val id: String = PRODUCT_CODE

    override val name: String
        get() = context.getString(StringIds.car_fix_product_name)

    override fun deepLinkHandler(): DeepLinkHandler {
        return deepLinkHandler
    }

    override fun pushMessageHandler(): MessageReceiver {
        return pushHandler
    }

    override fun onCreate(context: ApiProvider) {
        // Only an AppApiProvider is accepted; any other ApiProvider fails this cast with
        // ClassCastException.
        this.context = (context as AppApiProvider).applicationContext
        KoinHolder.startKoin(
            listOf(
                pluginModule(context),
                repositoryModule,
                dataSourceModule,
                verticalModule,
                ModuleRegistry.consumerModule
            )
        )
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
    }

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // Yields the cached method's id for this product code among the permitted types, or null
        // if the cache returns nothing.
        return paymentRepository.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Writes under the same product code the read above uses, keeping only the id.
        paymentRepository.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    companion object {
        /**
         * Used as the plugin id and as the payment-cache key at once.
         */
        const val PRODUCT_CODE = "CAR_FIX"
    }
}
