/*
 * Connects the Korail product to the host app as a vertical plugin. onCreate keeps the application
 * context, publishes the gateway Retrofit builder through the companion, and starts Koin with the
 * plugin's modules. The host reaches the injected deep-link and push services through the handler
 * accessors. Both payment methods share one cache keyed by the product code.
 */
package com.kakao.korail

import android.content.Context
import androidx.fragment.app.Fragment
import com.kakao.korail.history.HistoryFragment
import retrofit2.Retrofit
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import app.datasource.di.dataSourceModule
import app.datasource.di.pluginModule
import app.datasource.di.repositoryModule
import app.datasource.di.verticalModule
import app.push.handler.KorailDeepLinkHandler
import app.push.handler.PushNotificationHandler
import koin2.KoinHolder
import koin2.KoinHolderComponent
import app.messaging.MessageReceiver
import org.koin.core.component.inject
import payment4.PaymentProviders
import app.paymentmethod.repository.LastPaymentMethodCache
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.api5.ApiProvider
import app.resources8.StringIds

class KorailPlugin : VerticalPlugin, PluginFeatures, KoinHolderComponent {

    companion object {
        const val PRODUCT_CODE = "KORAIL"

        /**
         * Shared by every instance. It is only set in onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var retrofitBuilder: Retrofit.Builder
    }

    private lateinit var context: Context

    private val deepLinkService: KorailDeepLinkHandler by inject()
    private val pushService: PushNotificationHandler by inject()
    private val paymentService: LastPaymentMethodCache by inject()

    override val id = PRODUCT_CODE
    /**
     * Reads the lateinit context, so it fails until onCreate has run.
     */
    override val name: String
        get() = context.getString(StringIds.korail_product_name)

    override fun onCreate(context: ApiProvider) {
        // Assumes the provider is an AppApiProvider. Any other type throws ClassCastException
        // here.
        this.context = (context as AppApiProvider).applicationContext
        retrofitBuilder = context.gatewayRetrofitBuilder
        KoinHolder.startKorailKoin(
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

    /**
     * Each call builds a new fragment, and hasHistory always reports true to match.
     */
    fun onCreateHistoryFragment(): Fragment = HistoryFragment()

    fun hasHistory(): Boolean = true

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkService

    override fun pushMessageHandler(): MessageReceiver = pushService

    /**
     * Looks up the cached method under PRODUCT_CODE, restricted to the permitted types, and yields
     * null when no match is cached.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        paymentService.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        // Writes under the same key that getLastPaymentMethodForDebtCollect reads.
        paymentService.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    override fun getPermittedPaymentMethodTypes() = super.getPermittedPaymentMethodTypes()
}
