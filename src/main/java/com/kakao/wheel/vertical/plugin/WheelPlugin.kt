/*
 * Connects a vertical service to its host app. onCreate copies the host's context, navigators,
 * Retrofit instances and channels into companion-level lateinit fields, then builds a separate
 * Koin application that most lazy companion getters read from. These fields and the Koin holder
 * are process-wide statics, so onCreate must run before any companion property, intent builder or
 * name lookup is touched; otherwise a lateinit read will throw. The payment methods save and look
 * up the last used method under the service id, limited to a fixed list of allowed types.
 */
package com.kakao.wheel.vertical.plugin

import analytics2.AnalyticsAdapter
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.koin.KoinManager
import jalveza.ChallengeProvider
import jalveza.MessageChannel
import wheel.call.cache.CallPrefs
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.wheel.domain.model.api.CallRequest
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.displaycategory.DisplayCategory
import favorite.place.FavoritePlaceService
import app.api6.AppNavigator
import app.api6.VerticalPopupNavigator
import org.koin.dsl.koinApplication
import app.location5.LocationFlowSource
import org.koin.android.ext.koin.androidContext
import app.paymentmethod.repository.LastPaymentMethodCache
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalDisplayType
import payment4.PaymentProviders.PaymentMethod2.ExternalMethod.ExternalMethodType
import payment4.PaymentProviders.PaymentMethodType2
import payment.tpoint.ImageResources
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.messaging.MessageReceiver
import retrofit2.Retrofit
import di.fragment.fragmentFactory
import app.constants.AppConstants
import app.via.DriverDeepLinkHandler
import app.di5.WheelKoinAware
import app.di5.WheelKoinHolder
import app.di5.dataSourceModule
import app.di5.fragmentModule
import app.di5.mainScopeModule
import app.di5.pluginModule
import app.di5.presentationModule
import app.di5.repositoryModule
import app.di5.useCaseModule
import app.di5.viewModelModule
import app.extension.getWheelHomeIntent
import app.extension.moveCallStatus
import app.push.PushReceiver
import app.resources8.DrawableResources
import app.resources8.StringIds

/**
 * 휠 플러그인
 *
 */
class WheelPlugin : VerticalPlugin, PluginFeatures, WheelKoinAware {
    /**
     * Companion state is shared by every instance, and its lateinit fields are assigned only in
     * onCreate.
     */
    companion object {

        lateinit var applicationContext: Context
        lateinit var navigationApi: AppNavigator
        lateinit var pluginContext: AppApiProvider
        lateinit var retrofit: Retrofit
        lateinit var retrofitBuilder: Retrofit.Builder
        lateinit var connectionApi: MessageChannel
        lateinit var bizApi: ChallengeProvider
        lateinit var categoryApi: VerticalPopupNavigator

        /**
         * Nullable and mutable: it starts as null, and nothing in this class assigns it.
         */
        var callRequest: CallRequest? = null
        /**
         * The first read must happen after setupKoin has stored the plugin's Koin instance in
         * WheelKoinHolder. After that, this value is cached even if a later onCreate rebuilds
         * Koin.
         */
        val analytics: AnalyticsAdapter by lazy {
            WheelKoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope
                .get<AnalyticsAdapter>(AnalyticsAdapter::class, null, null)
        }

        /**
         * Created on first use and bound to the main looper, so any work posted through it runs on
         * the UI thread.
         */
        val handler: Handler by lazy {
            Handler(Looper.getMainLooper())
        }

        /**
         * Created eagerly with the companion, and deepLinkHandler() returns this same object on
         * every call.
         */
        val deepLinkHandler: DriverDeepLinkHandler = DriverDeepLinkHandler()

        /**
         * Built once, on first access, from applicationContext strings, so onCreate must have run.
         * The strings are resolved in the locale active at that moment and are never refreshed.
         */
        val offlinePayment: ExternalMethod by lazy {
            ExternalMethod(
                id = "offline",
                name = applicationContext.getString(StringIds.wheel_call_driver_cash_new_new),
                displayMethodNameMessage = applicationContext.getString(StringIds.wheel_call_driver_cash_new_new),
                displayImageUrl = "",
                displayType = ExternalDisplayType.CustomDrawableRes(DrawableResources.img_24_payment_directlycash_small),
                description = applicationContext.getString(StringIds.lib_pay_set_no_coupon_discount),
                externalMethodType = ExternalMethodType.DirectPay,
                smallImage = ImageResources.img_18_directly_money
            )
        }

        // The root scope is taken from the app-wide Koin right away; the instance itself is resolved on first access
        val searchHistoryRepository: SearchHistoryRepository by run {
            val koin = KoinManager.getKoin()
            val mode = org.koin.mp.KoinPlatformTools.defaultLazyMode()
            val rootScope = koin.scopeRegistry.rootScope
            lazy(mode) {
                rootScope.get<SearchHistoryRepository>(SearchHistoryRepository::class, null, null)
            }
        }

        /**
         * Resolved from the plugin's own Koin held in WheelKoinHolder, unlike
         * searchHistoryRepository, which uses the app-wide Koin.
         */
        val favoritePlaceRepository: FavoritePlaceService by lazy {
            WheelKoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope
                .get<FavoritePlaceService>(FavoritePlaceService::class, null, null)
        }

        val locationProvider: LocationFlowSource by lazy {
            WheelKoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope
                .get<LocationFlowSource>(LocationFlowSource::class, null, null)
        }

        /**
         * The same array object is returned by getPermittedPaymentMethodTypes and passed to the
         * payment cache lookup, so only these five types can count as a last used method. A caller
         * that writes into the array changes it for every later call.
         */
        val permittedPaymentMethods = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TCARD,
        )
    }

    // Resolved from the component's own scope when it has one, otherwise from the root scope
    private val paymentApi: LastPaymentMethodCache by lazy(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        val component: org.koin.core.component.KoinComponent = this
        val scope = if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        scope.get<LastPaymentMethodCache>(LastPaymentMethodCache::class, null, null)
    }

    private val serviceId = AppConstants.SERVICE_ID

    private fun setupKoin(context: ApiProvider) {
        // Overwrites whatever instance the holder had. Lazily resolved companion values keep the
        // objects from whichever instance was current when they were first read.
        WheelKoinHolder.wheelKoinInstance = koinApplication {
            // Reads the companion applicationContext, which is why onCreate assigns the fields
            // before calling this.
            androidContext(applicationContext)
            fragmentFactory()
            modules(pluginModule(context), useCaseModule, repositoryModule, dataSourceModule, viewModelModule, fragmentModule, presentationModule, mainScopeModule, ModuleRegistry.consumerModule)
        }
    }

    override fun deepLinkHandler(): DeepLinkHandler {
        return deepLinkHandler
    }

    /**
     * Both category builders pass the category id plus a flag that is true for the business path
     * and false for the regular one.
     */
    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent(categoryId, true)
    }

    /**
     * selectedCarId is ignored; only the category id reaches the intent.
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent(categoryId, false)
    }

    override fun getCreateCallActivityIntent(): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent()
    }

    override val id: String
        get() = serviceId

    /**
     * Two supertypes provide getKoin, so the WheelKoinAware version is chosen explicitly.
     */
    override fun getKoin(): org.koin.core.Koin {
        return super<WheelKoinAware>.getKoin()
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        moveCallStatus(callId)
    }

    /**
     * Runs the interface's default clearing first, then empties CallPrefs.
     */
    override fun onClearUserData() {
        super<VerticalPlugin>.onClearUserData()
        CallPrefs.clear()
    }

    /**
     * Field assignment must finish before setupKoin. The cast on the next lines throws
     * ClassCastException if the host passes an ApiProvider that is not an AppApiProvider.
     */
    override fun onCreate(context: ApiProvider) {
        applicationContext = context.applicationContext
        navigationApi = context.navigationApi
        pluginContext = context as AppApiProvider
        retrofit = pluginContext.gatewayRetrofit
        retrofitBuilder = pluginContext.gatewayRetrofitBuilder
        connectionApi = pluginContext.connectionApi
        bizApi = pluginContext.bizApi
        categoryApi = context.categoryApi
        setupKoin(context)
    }

    override fun pushMessageHandler(): MessageReceiver {
        // A new receiver is created on each call rather than reused.
        return PushReceiver()
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Only the method id is stored, keyed by the service id.
        paymentApi.setLastUsedPaymentMethod(AppConstants.SERVICE_ID, paymentMethod.id)
    }

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // Returns null when the cache holds no method whose type is in the permitted list.
        val currentLastNumber = paymentApi.getLastUsedPaymentMethod(AppConstants.SERVICE_ID, getPermittedPaymentMethodTypes())
        return currentLastNumber?.id
    }

    override val name: String
        get() = applicationContext.getString(StringIds.wheel_service_name)

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> {
        return permittedPaymentMethods
    }
}
