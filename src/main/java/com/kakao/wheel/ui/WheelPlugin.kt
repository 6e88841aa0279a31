package com.kakao.wheel.ui

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

import analytics2.AnalyticsAdapter
import com.kakao.t.library.catalog.repository.model.DisplayCategory
import com.kakao.t.library.payment.PaymentMethodSource
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.core.favorite.FavoritePlaceRepository
import com.kakao.t.core.location.LocationProvider
import com.kakao.t.core.consumer.ConsumerModules
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.plugin.PluginHost
import com.kakao.t.plugin.internal.PluginContext
import com.kakao.t.plugin.internal.PluginContextAware
import com.kakao.t.plugin.handler.DeepLinkHandler
import com.kakao.t.plugin.handler.PushMessageHandler
import com.kakao.t.plugin.api.CategoryApi
import com.kakao.t.plugin.api.ConfigApi
import com.kakao.t.plugin.api.HomeNavigator
import com.kakao.t.plugin.internal.api.BizApi
import com.kakao.t.plugin.internal.api.ConnectionApi
import com.kakao.taxi.R
import com.kakao.wheel.api.model.send.CallRequest
import com.kakao.wheel.presentation.fragment.WheelHistoryFragment
import app.constants.AppConstants
import com.kakao.wheel.di.KoinAware
import com.kakao.wheel.di.KoinHolder
import com.kakao.wheel.di.dataSourceModule
import com.kakao.wheel.di.fragmentModule
import com.kakao.wheel.di.mapperModule
import com.kakao.wheel.di.pluginModule
import com.kakao.wheel.di.presentationModule
import com.kakao.wheel.di.repositoryModule
import com.kakao.wheel.di.useCaseModule
import com.kakao.wheel.di.viewModelModule
import app.extension.getWheelHomeIntent
import app.extension.moveCallStatus
import com.kakao.wheel.store.OnDemandReserveStore
import com.kakao.wheel.navigation.deeplink.WheelDeepLinkHandler
import com.kakao.wheel.push.WheelPushMessageHandler

import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

import retrofit2.Retrofit

class WheelPlugin : VerticalPlugin, PluginContextAware, KoinAware {

    companion object {
        /**
         * Every lateinit field here is assigned only in onCreate, so reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var applicationContext: Context
        lateinit var navigationApi: HomeNavigator
        lateinit var pluginContext: PluginContext
        lateinit var retrofit: Retrofit
        lateinit var retrofitBuilder: Retrofit.Builder
        lateinit var connectionApi: ConnectionApi
        lateinit var configApi: ConfigApi
        lateinit var bizApi: BizApi
        lateinit var categoryApi: CategoryApi
        var callRequest: CallRequest? = null

        /**
         * Resolved from the plugin's own Koin on first read, so that read must come after
         * setupKoin. The lazy then keeps this instance even if wheelKoinInstance is replaced
         * later.
         */
        val analytics: AnalyticsAdapter by lazy {
            KoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope.get(AnalyticsAdapter::class)
        }
        /**
         * Callbacks posted here run on the main thread whatever thread posts them.
         */
        val handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * One shared instance, so deepLinkHandler() and the companion property always return the
         * same object.
         */
        private val deepLinkHandlerInstance = WheelDeepLinkHandler()

        /**
         * Both strings are read once, on first access, so they stay in the locale active at that
         * moment. This option is not one of the types in getPermittedPaymentMethodTypes, which
         * lists only card and phone.
         */
        val offlinePayment: PaymentMethodSource.Custom.PaymentOption<Unit> by lazy {
            PaymentMethodSource.Custom.PaymentOption(
                "offline",
                applicationContext.getString(R.string.wheel_call_driver_cash),
                PaymentMethodSource.Custom.PaymentOption.Icon.ResourceIcon(R.drawable.ic_img_56_directly_money),
                applicationContext.getString(R.string.lib_pay_set_no_coupon_discount),
                Unit
            )
        }

        /**
         * Built from pluginContext, so onCreate must have run before first access.
         */
        val searchHistoryRepository by lazy { SearchHistoryRepository(pluginContext.applicationContext) }
        val favoritePlaceRepository: FavoritePlaceRepository by lazy {
            KoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope.get(FavoritePlaceRepository::class)
        }

        val locationProvider: LocationProvider by lazy {
            KoinHolder.wheelKoinInstance.koin.scopeRegistry.rootScope.get(LocationProvider::class)
        }

        val deepLinkHandler: WheelDeepLinkHandler
            get() = deepLinkHandlerInstance
    }

    override val id: String = AppConstants.SERVICE_ID

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandlerInstance

    override fun getCreateCallActivityIntent(): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent()
    }

    override fun getCreateCallActivityIntent(categoryId: Int): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent(categoryId, isFromBottomSheet = false)
    }

    /**
     * Same home intent as the plain category call, but flagged as opened from the bottom sheet.
     */
    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent? {
        return pluginContext.applicationContext.getWheelHomeIntent(categoryId, isFromBottomSheet = true)
    }

    override fun getHistoryDetailIntent(detailId: String): Intent? = super.getHistoryDetailIntent(detailId)

    override fun getName(): String = applicationContext.getString(R.string.wheel_service_name)

    override fun getTitle(): String = applicationContext.getString(R.string.wheel_add_call)

    override fun hasHistory(): Boolean = true

    /**
     * True while at least one active call id is stored.
     */
    override fun hasRemainingJob(): Boolean = OnDemandReserveStore.getActiveCallIdList().isNotEmpty()

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        moveCallStatus(callId)
    }

    override fun onClearUserData() {
        super.onClearUserData()
    }

    override fun onCreate(context: PluginHost) {
        applicationContext = context.applicationContext
        navigationApi = context.navigationApi
        // Throws ClassCastException if the host is not also a PluginContext. The gateway,
        // connection and biz fields below all come from this cast.
        pluginContext = context as PluginContext
        retrofit = pluginContext.gatewayRetrofit
        retrofitBuilder = pluginContext.gatewayRetrofitBuilder
        connectionApi = pluginContext.connectionApi
        configApi = context.configApi
        bizApi = pluginContext.bizApi
        categoryApi = context.categoryApi

        // Runs after the assignments because androidContext reads applicationContext set above.
        setupKoin(context)
    }

    override fun onCreateHistoryFragment(): Fragment? = WheelHistoryFragment()

    override fun pushMessageHandler(): PushMessageHandler = WheelPushMessageHandler()

    override fun shouldRunExclusively(): Boolean = super.shouldRunExclusively()

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodSource.PaymentMethodType> =
        arrayOf(PaymentMethodSource.PaymentMethodType.CARD, PaymentMethodSource.PaymentMethodType.PHONE)

    override fun getKoin(): Koin = super.getKoin()

    // The plugin keeps its own Koin application rather than the global one.
    private fun setupKoin(context: PluginHost) {
        // Each call replaces the holder's instance. Lazy properties in the companion that were
        // already resolved keep the objects from the earlier one.
        KoinHolder.wheelKoinInstance = koinApplication {
            androidContext(applicationContext)
            modules(
                pluginModule(context),
                useCaseModule,
                repositoryModule,
                dataSourceModule,
                viewModelModule,
                fragmentModule,
                presentationModule,
                ConsumerModules.consumerModule,
                mapperModule
            )
        }
    }
}
