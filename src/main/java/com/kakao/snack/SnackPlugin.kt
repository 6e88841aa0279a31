/*
 * Plugs the snack product into the host app. onCreate must run first: it stores the application
 * context, puts the gateway Retrofit builder in the companion, and starts Koin with five modules.
 * The deep-link and push handlers are resolved from Koin only when first requested, so they rely
 * on onCreate having started Koin. name, title and getHistoryDetailIntent read the lateinit
 * context and throw if they run before onCreate. History comes as a HistoryFragment plus detail
 * intents, while the active-call and payment hooks do nothing.
 */
package com.kakao.snack

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.kakao.snack.di.KoinStarter
import com.kakao.snack.di.SnackKoinComponent
import com.kakao.snack.di.dataSourceModule
import com.kakao.snack.di.pluginModule
import com.kakao.snack.di.pushModule
import com.kakao.snack.di.repositoryModule
import com.kakao.snack.di.verticalModule
import com.kakao.snack.presentation.history.HistoryFragment
import com.kakao.snack.presentation.historydetail.HistoryDetailActivity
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

class SnackPlugin : VerticalPlugin, PluginFeatures, SnackKoinComponent {
    companion object {
        /**
         * Shared by every instance and assigned in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var retrofitBuilder: Retrofit.Builder

        const val PRODUCT_CODE = "SNACK"
    }

    /**
     * SYNCHRONIZED means concurrent first calls resolve the handler from Koin only once.
     */
    private val deepLinkHandler: SnackDeepLinkHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SnackDeepLinkHandler>()
    }
    private val pushMessageHandler: SnackPushMessageHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SnackPushMessageHandler>()
    }
    private lateinit var context: Context

    override val id: String = PRODUCT_CODE
    override val name: String get() = context.getString(R.string.snack_product_title)
    /**
     * Reads the same string resource as name.
     */
    val title: String get() = context.getString(R.string.snack_product_title)

    override fun onCreate(context: ApiProvider) {
        // Throws ClassCastException for any other ApiProvider.
        val pluginContext = context as AppApiProvider
        this.context = pluginContext.applicationContext
        retrofitBuilder = pluginContext.gatewayRetrofitBuilder

        KoinStarter.startKoin(
            listOf(
                pluginModule(context),
                repositoryModule,
                dataSourceModule,
                verticalModule,
                pushModule
            )
        )
    }

    /**
     * Makes a new fragment on each call and never returns null, even though the type allows it.
     */
    fun onCreateHistoryFragment(): Fragment? = HistoryFragment()

    fun getHistoryDetailIntent(detailId: String): Intent? {
        return HistoryDetailActivity.getIntent(context, detailId)
    }

    override fun deepLinkHandler(): DeepLinkHandler? {
        return deepLinkHandler
    }

    override fun pushMessageHandler(): MessageReceiver? {
        return pushMessageHandler
    }

    /**
     * Always true, no matter what history exists.
     */
    fun hasHistory(): Boolean = true

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // Nothing to do here.
    }

    /**
     * Always null, so no payment method is offered for debt collection.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? = null

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {}
}
