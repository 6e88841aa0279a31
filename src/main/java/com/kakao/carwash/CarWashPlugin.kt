/*
 * Plugs the car-wash vertical into the host app. onCreate keeps the application context and starts
 * a dedicated Koin container, from which the push handler, deep-link handler and last-payment
 * cache are resolved on first use. The host reaches them through pushMessageHandler,
 * deepLinkHandler and the two payment methods, which read and write the cache under the CAR_WASH
 * key. onCreate must run before name or any of these accessors, or the lateinit context or the
 * Koin lookup fails.
 */
package com.kakao.carwash

import android.content.Context
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.di23.CarWashKoinComponent
import app.di23.CarWashKoinManager
import app.di23.dataSourceModule
import app.di23.pluginModule
import app.di23.repositoryModule
import app.di23.verticalModule
import app.push10.CarWashDeepLinkHandler
import app.push10.PushNotificationHandler
import app.displaycategory.DisplayCategory
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.messaging.MessageReceiver
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources8.StringIds

class CarWashPlugin : VerticalPlugin, PluginFeatures,
    CarWashKoinComponent {

    companion object {
        /**
         * Serves both as the plugin id and as the key under which the last payment method is
         * stored and looked up.
         */
        const val PRODUCT_CODE = "CAR_WASH"
    }

    private val pushHandlerLazy: Lazy<PushNotificationHandler> = inject<PushNotificationHandler>()

    private val deepLinkHandlerLazy: Lazy<CarWashDeepLinkHandler> = inject<CarWashDeepLinkHandler>()

    private val paymentRepositoryLazy: Lazy<LastPaymentMethodCache> = inject<LastPaymentMethodCache>()

    private lateinit var context: Context

    /**
     * Each getter reads its Lazy, so the first call triggers the Koin resolution and later calls
     * reuse that same instance.
     */
    private val pushHandler: PushNotificationHandler get() = pushHandlerLazy.value

    private val deepLinkHandler: CarWashDeepLinkHandler get() = deepLinkHandlerLazy.value

    private val paymentRepository: LastPaymentMethodCache get() = paymentRepositoryLazy.value

    override val name: String
        get() = context.getString(StringIds.car_wash_product_name)

    override val id = PRODUCT_CODE

    override fun onClearUserData() {
        super<VerticalPlugin>.onClearUserData()
    }

    override fun onCreate(context: ApiProvider) {
        // Keeps the application context for later string lookups; an ApiProvider that is not an
        // AppApiProvider throws ClassCastException here.
        this.context = (context as AppApiProvider).applicationContext

        CarWashKoinManager.startKoin(
            modules = listOf(
                pluginModule(context),
                repositoryModule,
                dataSourceModule,
                verticalModule,
                ModuleRegistry.consumerModule,
            ),
        )
    }

    override fun pushMessageHandler(): MessageReceiver = pushHandler

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandler

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // no-op
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        paymentRepository.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    /**
     * Yields null when the cache has nothing for CAR_WASH; otherwise it returns only the id of the
     * stored method.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        return paymentRepository.getLastUsedPaymentMethod(
            PRODUCT_CODE,
            getPermittedPaymentMethodTypes(),
        )?.id
    }
}
