/*
 * Plugs the black-car vertical into the host app. onCreate stores the host-supplied context and
 * APIs in companion statics, and most other members read them afterwards, so it must run before
 * any intent builder, name lookup or handler is used. Create-call requests build TaxiHomeActivity
 * intents tagged with category type "BLACK", and payment choices are saved in LocalUserPrefs.
 * onActiveCall fetches the call through TaxiClient and opens the status screen, home or a
 * network-error screen depending on the outcome, using TaxiPlugin's statics rather than this
 * class's.
 */
package com.kakao.taxi.vertical

import app.norlario.Image

import com.kakao.wheel.api.model.receive.id

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import resources.StringResources
import payment4.PaymentProviders
import app.displaycategory.DisplayCategory
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.ui.home.TaxiHomeActivity
import analytics2.AnalyticsAdapter
import app.location8.showStatusActivity
import app.resources3.DrawableRes as DrawableResources
import app.retry.TaxiCallRepository
import app.di24.TaxiKoinHolder as AppKoinProvider
import app.taxi.TaxiClient
import app.call.session.LocalUserPrefs
import app.api5.ApiProvider as PluginInitContext
import app.api6.PinProvider
import app.api6.VerticalPopupNavigator
import app.api6.AppNavigator as NavigationApi
import app.messaging.MessageReceiver as PushMessageHandler
import push.PushMessageHandler as TaxiPushMessageHandler
import app.deeplink4.DeepLinkHandler
import app.reservation.RideState
import app.api7.AppApiProvider as PluginContext
import app.api7.PluginFeatures
import retrofit2.Retrofit
import com.kakao.taxi.vertical.PaymentMethod2
import timber.log.Timber
import kotlinx.coroutines.rx2.rxSingle
import api.subscribeApi

class BlackPlugin : VerticalPlugin, PluginFeatures {

    /**
     * The getter runs on each access, so it reads the private pluginId declared below ("BLACK")
     * only after construction has finished.
     */
    override val id: String get() = pluginId

    /**
     * Resolves through the lateinit applicationContext, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    override val name: String get() = applicationContext.getString(app.resources3.StringResourceIds.black_service_name)

    val title: String
        get() = applicationContext.getString(app.resources8.StringIds.black_add_call)

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandlerImpl

    override fun pushMessageHandler(): PushMessageHandler {
        return TaxiPushMessageHandler()
    }

    override fun getPermittedPaymentMethodTypes(): Array<PaymentProviders.PaymentMethodType2> {
        return super<VerticalPlugin>.getPermittedPaymentMethodTypes()
    }

    /**
     * Saves the chosen method's id as the last-used normal method and clears the local-payment
     * flag, so getLastPaymentMethodForDebtCollect then returns this same id.
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        LocalUserPrefs.lastUsePaymentMethodIdForNormal = paymentMethod.id
        LocalUserPrefs.setLastUsedLocalPayment(false)
    }

    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        LocalUserPrefs.lastUsePaymentMethodIdForNormal

    override fun getCreateCallActivityIntent(): Intent? {
        return super<VerticalPlugin>.getCreateCallActivityIntent()
    }

    /**
     * Tags the intent with from_biz_tap = true and category_type "BLACK" on top of the category
     * id; it reads pluginContext, so onCreate must have run.
     */
    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent? {
        return TaxiHomeActivity.newIntent(
            pluginContext.applicationContext,
            categoryId
        )
            .putExtra("from_biz_tap", true)
            .putExtra("category_type", "BLACK")
    }

    override fun onClearUserData() {
        super<VerticalPlugin>.onClearUserData()
    }

    /**
     * Passes only context, presetPrice, the fixed "BLACK" type and allocatedCall to
     * TaxiHomeActivity. The default context is applicationContext, so calling with no arguments
     * also needs onCreate first.
     */
    internal fun createIntent(
        context: Context = applicationContext,
        presetPrice: Int = -1,
        bizId: String = "",
        bizUseCode: String = "",
        allocatedCall: RideState? = null,
    ): Intent {
        return TaxiHomeActivity.newIntent(context,
            presetPrice,
            "BLACK", allocatedCall)
    }

    /**
     * The cast throws ClassCastException if the host passes an ApiProvider that is not an
     * AppApiProvider. pluginContext is assigned before retrofit and retrofitBuilder are read from
     * it.
     */
    override fun onCreate(context: PluginInitContext) {
        instance = this
        pluginContext = context as PluginContext
        applicationContext = context.applicationContext
        configApi = context.themeApi
        navigationApi = context.navigationApi
        retrofit = pluginContext.gatewayRetrofit
        retrofitBuilder = pluginContext.gatewayRetrofitBuilder
        categoryApi = context.categoryApi
    }

    /**
     * Overwrites the shared blackCategoryId on every call, e.g. a request with 12 leaves 12 there
     * until the next request.
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        blackCategoryId = categoryId
        return TaxiHomeActivity.newIntent(pluginContext.applicationContext, categoryId)
            .putExtra("category_type", "BLACK")
    }

    private val pluginId = "BLACK"

    companion object {

        // Category id passed with the most recent create-call request.
        var blackCategoryId: Int = -1

        lateinit var pluginContext: PluginContext
        lateinit var applicationContext: Context
        lateinit var instance: BlackPlugin
        lateinit var configApi: PinProvider
        lateinit var navigationApi: NavigationApi
        lateinit var retrofitBuilder: Retrofit.Builder

        lateinit var retrofit: Retrofit

        /**
         * Created on first access and bound to the main looper, so posted work runs on the UI
         * thread.
         */
        val handler by lazy { Handler(Looper.getMainLooper()) }
        private val deepLinkHandlerImpl = DeepLinkHandlerImpl()
        /**
         * Pay-directly option with typeCode "direct" that is always available. Its title is loaded
         * lazily from TaxiPlugin's context, so it depends on TaxiPlugin being initialised rather
         * than BlackPlugin.
         */
        val offlinePaymentMethod: PaymentMethod2 = object : PaymentMethod2 {
            override val id: String = "taxi_offline_payment"

            override val title: String by lazy {
                TaxiPlugin.pluginContext.applicationContext.getString(
                    app.resources3.StringResourceIds.taxi_dispatching_prepay_off
                )
            }

            override var subtitle: CharSequence? = null

            override val image: PaymentMethod2.Image = PaymentMethod2.Image.Drawable(DrawableResources.pay_directly)

            override val typeCode: String = "direct"

            override val available: Boolean = true
        }

        fun getDeepLinkHandler(): DeepLinkHandlerImpl = deepLinkHandlerImpl

        val analytics: AnalyticsAdapter by lazy {
            // Looks up AnalyticsAdapter in the root scope of the taxi Koin instance on first use;
            // later reads reuse that object.
            AppKoinProvider.taxiKoinInstance.koin.scopeRegistry.rootScope.get(AnalyticsAdapter::class, null, null)
        }
    }

    /**
     * Per-instance, unlike the companion fields; onCreate fills it from context.categoryApi.
     */
    lateinit var categoryApi: VerticalPopupNavigator

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        Timber.d("jordan : BlackPlugin onActiveCall = %s", callId)
        // rxSingle wraps the suspend getCall in a Single. On success the status activity opens
        // with the fetched call.
        rxSingle { TaxiClient.taxi.getCall(callId) }.subscribeApi {
            success {
                TaxiPlugin.applicationContext.showStatusActivity(it)
            }
            gatewayException {
                // Any other gateway code goes to the network-error screen, e.g. 4017 removes the
                // stored call and returns home, while 5000 calls networkNotConnected.
                when (it.code) {
                    // These codes drop the local call and return to home.
                    4017,
                    4043,
                    -> {
                        TaxiCallRepository.removeCall()
                        TaxiPlugin.navigationApi.home()
                    }

                    else -> TaxiPlugin.navigationApi.networkNotConnected()
                }
                false
            }
            nonGatewayException {
                TaxiPlugin.navigationApi.networkNotConnected()
                false
            }
        }
    }
}
