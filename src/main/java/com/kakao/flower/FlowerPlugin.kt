/*
 * Registers the flower product as a vertical plugin for the host. onCreate stores the application
 * context and the gateway Retrofit builder, then starts Koin with five modules. The deep-link and
 * push handlers are taken from Koin lazily, and the history screens are built from the stored
 * context. Call onCreate before name, getTitle or getHistoryDetailIntent, because they read the
 * lateinit context. The payment hooks are stubs.
 */
package com.kakao.flower

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.kakao.flower.di.DataSourceKoinModule
import com.kakao.flower.di.KoinAware
import com.kakao.flower.di.KoinStarter
import com.kakao.flower.di.PluginKoinModule
import com.kakao.flower.di.PushKoinModule
import com.kakao.flower.di.RepositoryKoinModule
import com.kakao.flower.di.VerticalKoinModule
import com.kakao.flower.presentation.history.HistoryFragment
import com.kakao.flower.presentation.historydetail.HistoryDetailActivity
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import app.messaging.MessageReceiver
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.R
import payment4.PaymentProviders
import retrofit2.Retrofit

class FlowerPlugin : VerticalPlugin, PluginFeatures, KoinAware {

    companion object {
        /**
         * 상품 코드
         */
        const val PRODUCT_CODE = "FLOWER"

        /**
         * Shared by all instances and set in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var retrofitBuilder: Retrofit.Builder
    }

    /**
     * Application context from the host, set once in onCreate.
     */
    private lateinit var context: Context

    /**
     * Resolved from Koin on the first deepLinkHandler() call, then cached; SYNCHRONIZED lets only
     * one thread run the resolution.
     */
    private val deepLinkHandlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<FlowerDeepLinkHandler>() }

    private fun getDeepLinkHandler() = deepLinkHandlerLazy.value

    private val pushMessageHandlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<FlowerPushMessageHandler>() }

    private fun getPushMessageHandler() = pushMessageHandlerLazy.value

    override val id get() = PRODUCT_CODE

    override val name: String get() = context.getString(R.string.flower_product_title)

    fun getTitle(): String = context.getString(R.string.flower_product_title)

    /**
     * Must run before any method that reads context. Throws ClassCastException if the host passes
     * an ApiProvider that is not an AppApiProvider.
     */
    override fun onCreate(context: ApiProvider) = with(context as AppApiProvider) {
        // The this@ label targets the field, because the parameter named context shadows it inside
        // with.
        this@FlowerPlugin.context = applicationContext
        retrofitBuilder = gatewayRetrofitBuilder
        // Here context is the ApiProvider parameter, not the field, so pluginModule receives the
        // host provider.
        KoinStarter.startKoin(listOf(
                PluginKoinModule.pluginModule(context),
                RepositoryKoinModule.getRepositoryModule(),
                DataSourceKoinModule.getDataSourceModule(),
                VerticalKoinModule.getVerticalModule(),
                PushKoinModule.getPushModule()
        ))
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) = Unit

    fun onCreateHistoryFragment(): Fragment = HistoryFragment()

    fun getHistoryDetailIntent(detailId: String): Intent = HistoryDetailActivity.getIntent(context, detailId)

    /**
     * Always reports that history is available, with no lookup.
     */
    fun hasHistory(): Boolean = true

    override fun deepLinkHandler(): DeepLinkHandler? = getDeepLinkHandler()

    override fun pushMessageHandler(): MessageReceiver? = getPushMessageHandler()

    /**
     * No method is stored: this always returns null, and updateLastPaymentMethod discards its
     * argument.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? = null

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {}
}
