/*
 * Connects a vehicle-deal vertical to the host app. onCreate keeps the application context and
 * starts Koin with five modules; the injected deep-link handler, push receiver and payment-method
 * cache are resolved only when first read. name reads a string resource through the stored
 * context, so it needs onCreate to have run. The two suspend functions read and write the last
 * used payment method in the cache under PRODUCT_CODE.
 */
package com.kakao.pelsalio

import android.content.Context
import app.api5.ApiProvider
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.di28.KoinAware
import app.di28.KoinManager
import app.di28.dataSourceModule
import app.di28.repositoryModule
import app.di28.verticalModule
import app.di28.pluginModule
import app.displaycategory.DisplayCategory
import app.messaging.MessageReceiver
import org.koin.core.component.inject
import payment4.PaymentProviders
import app.paymentmethod.repository.LastPaymentMethodCache
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.resource.string.StringIds
import app.pelsalio.PushNotifier
import app.pelsalio.PelsaLioDeepLinkHandler

class PelsaLioPlugin : VerticalPlugin, PluginFeatures, KoinAware {
    private lateinit var context: Context

    private val deepLinkHandlerService: PelsaLioDeepLinkHandler by inject()

    private val pushHandlerService: PushNotifier by inject()

    private val paymentRepository: LastPaymentMethodCache by inject()

    /**
     * Holds the same literal as PRODUCT_CODE but is a separate value: id returns this one and the
     * payment cache uses the other, so change both together.
     */
    private val productId = "VEHICLE_DEAL"

    override fun onCreate(context: ApiProvider) {
        // The cast throws ClassCastException unless the host passes an AppApiProvider, and only
        // the application context is kept.
        this.context = (context as AppApiProvider).applicationContext

        // Koin must already be running when any injected property is first read, because each by
        // inject() delegate resolves on first access.
        KoinManager.startKoin(
            listOf(
                pluginModule(context),
                repositoryModule,
                dataSourceModule,
                verticalModule,
                ModuleRegistry.consumerModule,
            )
        )
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
    }

    override val id: String get() {
        return productId
    }

    override val name: String get() {
        return context.getString(StringIds.vehicle_deal_product_name)
    }

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandlerService

    override fun pushMessageHandler(): MessageReceiver = pushHandlerService

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        val paymentMethod = paymentRepository.getLastUsedPaymentMethod(
            PRODUCT_CODE,
            getPermittedPaymentMethodTypes()
        )
        return paymentMethod?.id
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        paymentRepository.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    companion object {
        const val PRODUCT_CODE = "VEHICLE_DEAL"
    }
}
