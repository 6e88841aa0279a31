/*
 * Integrates a ride-call service into a host app through the host's plugin callbacks. The host
 * calls onCreate first, which copies its APIs into companion lateinit fields and then builds a
 * separate Koin application. Lazy companion values and the payment cache resolve services from
 * that Koin on first access, so they work only after onCreate. Intent, history and active-call
 * callbacks hand off to extension functions and CallPrefs. Payment choices are saved and read back
 * under the service id, limited to card and phone.
 */
package com.kakao.wheel.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

import analytics2.AnalyticsAdapter
import app.displaycategory.DisplayCategory
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import favorite.place.FavoritePlaceService
import app.location5.LocationFlowSource
import app.di3.ModuleRegistry
import com.kakao.t.plugin.VerticalPlugin
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.deeplink4.DeepLinkHandler
import app.messaging.MessageReceiver
import app.api6.VerticalPopupNavigator
import app.api6.PinProvider
import app.api6.AppNavigator
import jalveza.ChallengeProvider
import jalveza.MessageChannel
import app.koin.KoinManager
import app.paymentmethod.repository.LastPaymentMethodCache
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType
import payment4.PaymentProviders.PaymentMethodType2
import com.kakao.taxi.R
import com.kakao.wheel.api.model.send.CallRequest
import com.kakao.wheel.presentation.fragment.WheelHistoryFragment
import app.constants.AppConstants
import app.di5.WheelKoinAware
import app.di5.WheelKoinHolder
import app.di5.dataSourceModule
import app.di5.fragmentModule
import app.di5.pluginModule
import app.di5.presentationModule
import app.di5.repositoryModule
import app.di5.useCaseModule
import app.di5.viewModelModule
import app.extension.getWheelHomeIntent
import app.extension.moveCallStatus
import wheel.call.cache.CallPrefs
import app.via.DriverDeepLinkHandler
import app.push.PushReceiver

import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

import retrofit2.Retrofit

class WheelPlugin : VerticalPlugin, PluginFeatures, WheelKoinAware {

    /**
     * Process-wide state shared by all instances and the rest of the code; reading any lateinit
     * field before onCreate throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var applicationContext: Context
        lateinit var navigationApi: AppNavigator
        lateinit var pluginContext: AppApiProvider
        lateinit var retrofit: Retrofit
        lateinit var retrofitBuilder: Retrofit.Builder
        lateinit var connectionApi: MessageChannel
        lateinit var configApi: PinProvider
        lateinit var bizApi: ChallengeProvider
        lateinit var categoryApi: VerticalPopupNavigator
        /**
         * Starts as null and is never assigned in this class.
         */
        var callRequest: CallRequest? = null

        /**
         * Resolved once from the plugin's Koin and then cached, so a later rebuild of that Koin
         * does not change the value returned here.
         */
        val analytics: AnalyticsAdapter by lazy {
            WheelKoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope.get<AnalyticsAdapter>(AnalyticsAdapter::class)
        }
        val handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * One handler object backs both the companion deepLinkHandler property and the instance
         * deepLinkHandler() override.
         */
        private val deepLinkHandlerInstance = DriverDeepLinkHandler()

        /**
         * A direct cash payment choice; its strings are read from applicationContext on first
         * access and stay fixed in whatever locale was active then.
         */
        val offlinePayment: ExternalMethod by lazy {
            ExternalMethod(
                id = "offline",
                name = applicationContext.getString(R.string.wheel_call_driver_cash),
                displayMethodNameMessage = applicationContext.getString(R.string.wheel_call_driver_cash),
                displayImageUrl = "",
                displayType = ExternalDisplayType.CustomDrawableRes(R.drawable.ic_img_56_directly_money),
                description = applicationContext.getString(R.string.lib_pay_set_no_coupon_discount),
                externalMethodType = ExternalMethodType.DirectPay
            )
        }

        /**
         * Unlike its neighbours, this comes from the host's global KoinManager rather than the
         * plugin's own Koin application.
         */
        val searchHistoryRepository: SearchHistoryRepository by lazy {
            KoinManager.getKoin().scopeRegistry.rootScope.get<SearchHistoryRepository>(SearchHistoryRepository::class)
        }
        val favoritePlaceRepository: FavoritePlaceService by lazy {
            WheelKoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope.get<FavoritePlaceService>(FavoritePlaceService::class)
        }

        val locationProvider: LocationFlowSource by lazy {
            WheelKoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope.get<LocationFlowSource>(LocationFlowSource::class)
        }

        val deepLinkHandler: DriverDeepLinkHandler
            get() = deepLinkHandlerInstance
    }

    override val id: String = AppConstants.SERVICE_ID

    /**
     * Looked up on every read rather than stored, so it follows the current resources.
     */
    override val name: String
        get() = applicationContext.getString(R.string.wheel_service_name)

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandlerInstance

    override fun getCreateCallActivityIntent(): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent()
    }

    /**
     * selectedCarId is ignored; the false flag marks a regular call, while
     * getCreateBizCallActivityIntent passes true for a business call.
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent(categoryId, false)
    }

    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent(categoryId, true)
    }

    /**
     * Always null, so no detail screen is offered.
     */
    fun getHistoryDetailIntent(detailId: String): Intent? = null

    fun getTitle(): String = applicationContext.getString(R.string.wheel_add_call)

    fun hasHistory(): Boolean = true

    /**
     * True while CallPrefs holds at least one active call id.
     */
    fun hasRemainingJob(): Boolean = CallPrefs.activeCallIdList.isNotEmpty()

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        moveCallStatus(callId)
    }

    override fun onClearUserData() {
        super.onClearUserData()
    }

    override fun onCreate(context: ApiProvider) {
        applicationContext = context.applicationContext
        navigationApi = context.navigationApi
        // The cast throws ClassCastException if the host passes an ApiProvider that is not an
        // AppApiProvider.
        pluginContext = context as AppApiProvider
        retrofit = pluginContext.gatewayRetrofit
        retrofitBuilder = pluginContext.gatewayRetrofitBuilder
        connectionApi = pluginContext.connectionApi
        configApi = context.themeApi
        bizApi = pluginContext.bizApi
        categoryApi = context.categoryApi

        // Runs last because setupKoin reads applicationContext, which is assigned above.
        setupKoin(context)
    }

    fun onCreateHistoryFragment(): Fragment? = WheelHistoryFragment()

    override fun pushMessageHandler(): MessageReceiver = PushReceiver()

    fun shouldRunExclusively(): Boolean = false

    /**
     * Also passed as the filter when reading back the last payment method for debt collection.
     */
    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> =
        arrayOf(PaymentMethodType2.CARD, PaymentMethodType2.PHONE)

    /** The host's store of the last payment method a service used, from the plugin's Koin. */
    private val paymentApi: LastPaymentMethodCache by lazy {
        // Resolved on the first payment call, which must come after onCreate has built the
        // plugin's Koin.
        getKoin().get<LastPaymentMethodCache>()
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Only the method id is stored, keyed by the service id.
        paymentApi.setLastUsedPaymentMethod(AppConstants.SERVICE_ID, paymentMethod.id)
    }

    /**
     * Returns null when the cache holds no method of a permitted type for this service.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        paymentApi.getLastUsedPaymentMethod(AppConstants.SERVICE_ID, getPermittedPaymentMethodTypes())?.id

    /**
     * The qualified super call selects WheelKoinAware's implementation of getKoin.
     */
    override fun getKoin(): Koin = super<WheelKoinAware>.getKoin()

    // The plugin keeps its own Koin application rather than the global one.
    private fun setupKoin(context: ApiProvider) {
        // Replaces the holder's instance on each call, while companion values already resolved
        // keep pointing at objects from the earlier one. Because koinApplication does not start
        // global Koin, only code that reads WheelKoinHolder sees these modules.
        WheelKoinHolder.wheelKoinInstance = koinApplication {
            androidContext(applicationContext)
            modules(
                pluginModule(context),
                useCaseModule,
                repositoryModule,
                dataSourceModule,
                viewModelModule,
                fragmentModule,
                presentationModule,
                ModuleRegistry.consumerModule
            )
        }
    }
}
