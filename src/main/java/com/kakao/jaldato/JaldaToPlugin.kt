/*
 * Plugs the JaldaTo vertical into the host app, following the same pattern as the car-wash plugin
 * but without a push handler. onCreate stores the application context and starts a JaldaTo Koin
 * container with two modules, and the deep-link router and last-payment cache are taken from it on
 * first access. Payment choices are saved and read under the JALDATO key, and name or any accessor
 * used before onCreate fails.
 */
package com.kakao.jaldato

import android.content.Context
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.displaycategory.DisplayCategory
import jaldato.di.JaldaToKoin
import jaldato.di.KoinProvider
import jaldato.di.pluginModule
import jaldato.di.verticalModule
import jaldato.deeplink.JaldaToDeepLinkRouter
import com.kakao.t.plugin.VerticalPlugin
import app.deeplink4.DeepLinkHandler
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources8.StringIds

class JaldaToPlugin : VerticalPlugin, PluginFeatures, KoinProvider {

    companion object {
        const val PRODUCT_CODE = "JALDATO"
    }

    /**
     * Resolved lazily because startJaldaToKoin runs in onCreate, so access before then fails.
     */
    private val deepLinkHandlerLazy: Lazy<JaldaToDeepLinkRouter> = inject<JaldaToDeepLinkRouter>()

    private val paymentRepositoryLazy: Lazy<LastPaymentMethodCache> = inject<LastPaymentMethodCache>()

    private lateinit var context: Context

    private val deepLinkHandler: JaldaToDeepLinkRouter get() = deepLinkHandlerLazy.value

    private val paymentRepository: LastPaymentMethodCache get() = paymentRepositoryLazy.value

    override val name: String
        get() = context.getString(StringIds.jaldato_product_name)

    override val id = PRODUCT_CODE

    override fun onClearUserData() {
        super<VerticalPlugin>.onClearUserData()
    }

    override fun onCreate(context: ApiProvider) {
        // Throws ClassCastException if the host passes an ApiProvider that is not an
        // AppApiProvider.
        this.context = (context as AppApiProvider).applicationContext

        JaldaToKoin.startJaldaToKoin(
            modules = listOf(
                pluginModule(context),
                verticalModule,
            ),
        )
    }

    /**
     * Calling this forces the Koin lookup of the router, so it must come after onCreate.
     */
    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandler

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // no-op
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Stored under JALDATO, separate from the other verticals' choices.
        paymentRepository.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    /**
     * Yields null when nothing is stored for JALDATO; otherwise it returns only the id of the
     * stored method.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        return paymentRepository.getLastUsedPaymentMethod(
            PRODUCT_CODE,
            getPermittedPaymentMethodTypes(),
        )?.id
    }
}
