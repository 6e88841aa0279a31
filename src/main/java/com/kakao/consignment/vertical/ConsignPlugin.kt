/*
 * Plugs the consignment vertical into the host app. onCreate stores the application context and
 * loads the consignment Koin modules into the module's own Koin instance. The lazily resolved
 * navigator, payment-method cache and analytics adapter depend on those modules, so they must not
 * be touched earlier. The other callbacks send active calls to the navigator, hand out the
 * deep-link and push handlers, build entry intents for the home screen, and read or write the last
 * used payment method under the CONSIGNMENT key.
 */
package com.kakao.consignment.vertical

import org.koin.mp.KoinPlatformTools
import analytics2.AnalyticsAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.api5.ApiProvider
import app.displaycategory.DisplayCategory
import com.kakao.consignment.presentation.view.activity.HomeHandleActivity
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.consignment.config.ConsignKoinHolder
import app.consign.navigation.CallNavigator
import app.consign.navigation.ConsignPrefs
import app.deeplink4.DeepLinkHandler
import app.consignment.config.datasourceModule
import app.consignment.config.mainScopeModule
import app.consignment.config.networkModule
import app.consignment.config.pluginModule
import app.consignment.config.repositoryModule
import app.di2.usecaseModule
import app.consignment.config.verticalModule
import app.consignment.config.viewModelModule
import app.api7.PluginFeatures
import app.paymentmethod.repository.LastPaymentMethodCache
import org.koin.android.ext.koin.androidContext
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import payment.tpoint.ImageResources
import app.messaging.MessageReceiver
import di.fragment.fragmentFactory
import app.resources8.DrawableResources
import app.resources8.StringIds
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class ConsignPlugin : VerticalPlugin, PluginFeatures, ConsignKoinComponent {

    override val id: String = "CONSIGNMENT"

    override val name: String = "탁송"

    override fun onCreate(context: ApiProvider) {
        // Set first because the intent builders and offlinePayment read this lateinit field, and
        // reading it before onCreate throws UninitializedPropertyAccessException.
        applicationContext = context.applicationContext
        val koinApplication = ConsignKoinHolder.consignKoinInstance
        koinApplication.androidContext(applicationContext)
        koinApplication.fragmentFactory()
        // Of these modules, only pluginModule is built from the ApiProvider argument; the rest are
        // fixed module values loaded into the same instance.
        koinApplication.modules(
            pluginModule(context),
            mainScopeModule,
            networkModule,
            datasourceModule,
            repositoryModule,
            usecaseModule,
            viewModelModule,
            verticalModule,
            ModuleRegistry.consumerModule
        )
    }

    override fun onClearUserData() {
        super.onClearUserData()
        // The inherited clearing runs first, then the consignment preferences are wiped.
        ConsignPrefs.clear()
    }

    override fun pushMessageHandler(): MessageReceiver = PushNotificationHandler

    override fun onActiveCall(
        callId: String,
        category: DisplayCategory?
    ) {
        // The category is not used; only the call id reaches the navigator, which is resolved from
        // Koin the first time this runs.
        navigator.navigate(callId)
    }

    override fun deepLinkHandler(): DeepLinkHandler = ConsignDeepLinkHandler()
    /**
     * categoryId and selectedCarId do not change the result: this overload, like the next one,
     * always returns an intent for the home screen and never returns null.
     */
    override fun getCreateCallActivityIntent(
        categoryId: Int,
        selectedCarId: String?
    ): Intent? = Intent(applicationContext, HomeHandleActivity::class.java)

    override fun getCreateCallActivityIntent(): Intent = Intent(applicationContext, HomeHandleActivity::class.java)

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TCARD
        )

    /**
     * Looks up the last used method under the CONSIGNMENT key, restricted to the permitted types,
     * and returns its id, or null when the cache returns none.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        return paymentMethodStore.getLastUsedPaymentMethod(
            "CONSIGNMENT",
            permittedPaymentMethodTypes = getPermittedPaymentMethodTypes()
        )?.id
    }

    /**
     * Only the method's id is stored, under the same CONSIGNMENT key the lookup above reads.
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        paymentMethodStore.setLastUsedPaymentMethod(
            "CONSIGNMENT",
            paymentMethod.id
        )
    }

    // Resolved from the component's own scope when it has one, otherwise from the root scope
    private val navigator: CallNavigator by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(CallNavigator::class, null, null)
    }
    /**
     * Resolved the same way as navigator. Being lazy, the lookup waits until first use, by which
     * point onCreate should have loaded the modules.
     */
    private val paymentMethodStore: LastPaymentMethodCache by lazy(KoinPlatformTools.defaultLazyMode()) {
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(LastPaymentMethodCache::class, null, null)
    }

    /**
     * categoryId does not affect the intent, which always opens the home screen with the biz flag
     * set.
     */
    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent {
        return HomeHandleActivity.newIntent(
            applicationContext,
            isBiz = true
        )
    }

    companion object {
        /**
         * This holds the application context for the life of the process, which is what the lint
         * suppression covers.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var applicationContext: Context

        /**
         * Fetched from the consignment Koin root scope on first access, so that first access needs
         * onCreate to have already registered the modules.
         */
        val analytics: AnalyticsAdapter by lazy {
            ConsignKoinHolder.consignKoinInstance.koin.scopeRegistry.rootScope
                .get(AnalyticsAdapter::class, null, null)
        }
        /**
         * Bound to the main looper when the companion initializes, so work posted here runs on the
         * UI thread.
         */
        val handler: Handler = Handler(Looper.getMainLooper())

        /**
         * Built once, on first access, from string and drawable resources. It needs
         * applicationContext to be set, and it keeps the strings resolved at that moment.
         */
        val offlinePayment: PaymentMethod2.ExternalMethod by lazy {
            PaymentMethod2.ExternalMethod(
                id = "offline",
                name = applicationContext.getString(StringIds.consign_call_driver_cash),
                displayMethodNameMessage = applicationContext.getString(StringIds.consign_call_driver_cash),
                displayImageUrl = "",
                displayName = null,
                displayType = PaymentMethod2.ExternalMethod.ExternalDisplayType.CustomDrawableRes(
                    DrawableResources.img_24_payment_directlycash_small
                ),
                description = applicationContext.getString(StringIds.lib_pay_set_no_coupon_discount),
                externalMethodType = PaymentMethod2.ExternalMethod.ExternalMethodType.DirectPay,
                smallImage = ImageResources.img_18_directly_money
            )
        }
    }
}
