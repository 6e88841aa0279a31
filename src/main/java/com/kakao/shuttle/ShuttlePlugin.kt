/*
 * Plugs the shuttle product into a host app. onCreate stores the application context and the
 * host's gateway Retrofit builder, then starts a separate Koin instance with the plugin and
 * vertical modules. The deep-link handler and the last-payment-method cache come from Koin lazily,
 * on first use, so nothing may touch them before onCreate has started Koin. Both payment methods
 * read and write that cache with PRODUCT_CODE as the key.
 */
package com.kakao.shuttle

import android.content.Context
import androidx.fragment.app.Fragment
import com.kakao.shuttle.presentation.history.HistoryFragment
import retrofit2.Retrofit
import com.kakao.t.plugin.VerticalPlugin
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import app.paymentmethod.repository.LastPaymentMethodCache
import payment4.PaymentProviders
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.resources8.StringIds
import rental.deeplink.ShuttleDeepLinkHandler
import di2.KoinAware
import di2.ShuttleKoinHolder
import di2.verticalModule
import di2.pluginModule

class ShuttlePlugin : VerticalPlugin, PluginFeatures, KoinAware {

    private lateinit var context: Context

    // Resolved from the component's own scope if it has one, otherwise from the root scope
    private val deepLinkHandlerLazy: Lazy<ShuttleDeepLinkHandler> = lazy(KoinPlatformTools.defaultLazyMode()) {
        val owner: KoinAware = this
        (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope)
            .get(ShuttleDeepLinkHandler::class, null, null)
    }
    /**
     * Uses the same scope lookup as the handler above, for the cache that remembers the last
     * payment method for each product.
     */
    private val paymentMethodStoreLazy: Lazy<LastPaymentMethodCache> = lazy(KoinPlatformTools.defaultLazyMode()) {
        val owner: KoinAware = this
        (if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope)
            .get(LastPaymentMethodCache::class, null, null)
    }

    private val deepLinkHandler: ShuttleDeepLinkHandler by deepLinkHandlerLazy
    private val paymentMethodStore: LastPaymentMethodCache by paymentMethodStoreLazy

    override val id: String = PRODUCT_CODE

    /**
     * Reads the context that onCreate sets, so reading it any earlier throws because the lateinit
     * field is still unset.
     */
    override val name: String
        get() {
            return context.getString(StringIds.shuttle_product_name)
        }

    override fun deepLinkHandler(): DeepLinkHandler? {
        return deepLinkHandler
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {

    }

    override fun onCreate(context: ApiProvider) {
        this.context = (context as AppApiProvider).applicationContext
        retrofitBuilder = context.gatewayRetrofitBuilder
        ShuttleKoinHolder.startShuttleKoin(listOf(pluginModule(context), verticalModule))
    }

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // Asks the cache for the last method under PRODUCT_CODE, limited to the permitted types,
        // and returns its id, or null when the cache finds none.
        return paymentMethodStore.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        paymentMethodStore.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    fun onCreateHistoryFragment(): Fragment = HistoryFragment()

    fun hasHistory(): Boolean = true

    companion object {
        const val PRODUCT_CODE = "SHUTTLE"

        /**
         * onCreate sets this from the host's gateway builder; reading it before then throws.
         */
        lateinit var retrofitBuilder: Retrofit.Builder
    }
}
