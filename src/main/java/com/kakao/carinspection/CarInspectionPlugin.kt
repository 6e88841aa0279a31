/*
 * Plugs the car inspection vertical into the host app. onCreate keeps the application context and
 * starts a Koin container from five modules. The deep-link, push and payment-cache objects are
 * then taken from that container lazily on first use. The plugin id and the payment-cache key are
 * one constant, and the display name and all Koin-backed properties need onCreate to have run
 * first.
 */
package com.kakao.carinspection

import android.content.Context
import app.api5.ApiProvider
import push.carinspection.CarInspectionPushHandler
import push.carinspection.ContextService
import app.di19.PluginKoinComponent
import app.di19.KoinManager
import app.di19.dataSourceModule
import app.di19.pluginModule
import app.di19.repositoryModule
import app.di19.verticalModule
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
 * 자동차 점검 플러그인
 */
class CarInspectionPlugin : VerticalPlugin, PluginFeatures, PluginKoinComponent {

    private lateinit var context: Context
    /**
     * Resolved from Koin only on first access, so it must not be read before onCreate has started
     * the container.
     */
    private val deepLinkHandler: ContextService by lazy(KoinPlatformTools.defaultLazyMode()) { get<ContextService>() }
    private val pushHandler: CarInspectionPushHandler by lazy(KoinPlatformTools.defaultLazyMode()) { get<CarInspectionPushHandler>() }
    private val paymentRepository: LastPaymentMethodCache by lazy(KoinPlatformTools.defaultLazyMode()) { get<LastPaymentMethodCache>() }

    override val id: String = PRODUCT_CODE

    override val name: String
        get() = context.getString(StringIds.car_inspection_product_name)

    override fun deepLinkHandler(): DeepLinkHandler {
        return deepLinkHandler
    }

    override fun pushMessageHandler(): MessageReceiver {
        return pushHandler
    }

    override fun onCreate(context: ApiProvider) {
        // The cast throws ClassCastException unless the host passes an AppApiProvider.
        this.context = (context as AppApiProvider).applicationContext
        KoinManager.startKoin(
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
        // Passes this plugin's code and its permitted payment method types to the cache, and
        // returns null when the cache finds no method.
        return paymentRepository.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Stores only the method's id, under the same key the lookup above reads.
        paymentRepository.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    companion object {
        /**
         * Serves as both the plugin id and the payment-cache key, so changing it changes both.
         */
        const val PRODUCT_CODE = "CAR_INSPECTION"
    }
}
