package com.kakao.commutebus

import android.content.Context
import androidx.fragment.app.Fragment
import com.kakao.commutebus.presentation.history.HistoryFragment
import retrofit2.Retrofit
import android.content.Intent
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.displaycategory.DisplayCategory
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.di27.KoinComponentHost
import app.di27.KoinHolder
import app.di27.dataSourceModule
import app.di27.repositoryModule
import app.di27.pluginModule
import app.di27.verticalModule
import app.push12.CommuteBusDeepLinkHandler
import app.push12.PushNotificationHandler
import app.messaging.MessageReceiver
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources8.StringIds

/**
 * Vertical plugin for the COMMUTEBUS product.
 */
class CommuteBusPlugin : VerticalPlugin, PluginFeatures, KoinComponentHost {

    /**
     * Also used as the key for this product's last payment method.
     */
    companion object {
        /**
         * Product code for COMMUTEBUS.
         * This is used to identify the COMMUTEBUS product in the platform.
         */
        const val PRODUCT_CODE = "COMMUTEBUS"

        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var retrofitBuilder: Retrofit.Builder
    }
    /**
     * Set only in onCreate. Reading name before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Koin's inject() resolves lazily on first access, so these handlers only work after onCreate
     * has started Koin.
     */
    private val resolver: CommuteBusDeepLinkHandler by inject()
    private val resolver2: PushNotificationHandler by inject()
    private val resolver3: LastPaymentMethodCache by inject()
    private fun getDeepLinkHandler(): CommuteBusDeepLinkHandler {
        return resolver
    }
    private fun getPaymentRepository(): LastPaymentMethodCache {
        return resolver3
    }
    private fun getPushHandler(): PushNotificationHandler {
        return resolver2
    }

    /**
     * Unique identifier for the COMMUTEBUS product.
     */
    override val id: String = PRODUCT_CODE

    /**
     * Display name for the COMMUTEBUS product.
     * Retrieves the localized name from string resources.
     */
    override val name: String
        get() = context.getString(StringIds.commute_bus_product_name)

    /**
     * Returns the deep link handler for the COMMUTEBUS product.
     * @return The deep link handler instance for this product
     */
    override fun deepLinkHandler(): DeepLinkHandler? {
        return getDeepLinkHandler()
    }

    /**
     * Returns the push notification handler for the COMMUTEBUS product.
     * @return The push notification handler instance for this product
     */
    override fun pushMessageHandler(): MessageReceiver? {
        return getPushHandler()
    }

    /**
     * Gets the last payment method used for debt collection in COMMUTEBUS.
     * Looks up the last used payment method among the permitted payment method types.
     * @return The ID of that payment method, or null if not found
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // Reads under the same PRODUCT_CODE key that updateLastPaymentMethod writes; null when
        // nothing matches the permitted types.
        return getPaymentRepository().getLastUsedPaymentMethod(
            PRODUCT_CODE,
            getPermittedPaymentMethodTypes()
        )?.id
    }

    /**
     * Updates the last used payment method for COMMUTEBUS.
     * Stores the ID of the selected payment method in the repository.
     * @param paymentMethod The payment method to set as the last used one
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Only the id is stored, keyed by PRODUCT_CODE.
        getPaymentRepository().setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    /**
     * Initializes the COMMUTEBUS plugin.
     * This method sets up:
     * - Application context for resource access
     * - Koin dependency injection modules for this plugin's components
     * @param context The application API provider
     */
    override fun onCreate(context: ApiProvider) {
        // Throws ClassCastException if the provider is not an AppApiProvider. Runs first, so name
        // works once onCreate returns.
        this.context = (context as AppApiProvider).applicationContext
        retrofitBuilder = context.gatewayRetrofitBuilder
        // Must run before any handler or the payment cache is used; the injected properties
        // resolve from these modules.
        KoinHolder.startKoin(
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

    fun onCreateHistoryFragment(): Fragment = HistoryFragment()

    fun hasHistory(): Boolean = true
}
