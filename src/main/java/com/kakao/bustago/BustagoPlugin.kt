/*
 * Connects the bus vertical to the host app. It hands the host injected deep-link and push
 * handlers, a history screen, and a last-used payment method stored under PRODUCT_CODE. onCreate
 * must run before anything else. It stores the application context and the gateway Retrofit
 * builder, then starts the plugin's own Koin container that the injected services resolve from.
 */
package com.kakao.bustago

import app.api7.PluginFeatures
import android.content.Context
import androidx.fragment.app.Fragment
import app.api5.ApiProvider
import app.api7.AppApiProvider
import app.deeplink4.DeepLinkHandler
import app.di12.BustagoKoin
import app.di12.BustagoKoinComponent
import app.di12.dataSourceModule
import app.di12.pluginModule
import app.di12.repositoryModule
import app.di12.verticalModule
import app.displaycategory.DisplayCategory
import app.messaging.MessageReceiver
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources8.StringIds
import com.kakao.bustago.presentation.history.HistoryFragment
import com.kakao.t.plugin.VerticalPlugin
import db.BustagoDeepLinkHandler
import db.PushNotificationHandler
import org.koin.core.component.inject
import payment4.PaymentProviders
import retrofit2.Retrofit

class BustagoPlugin : VerticalPlugin, BustagoKoinComponent, PluginFeatures {
    companion object {
        const val PRODUCT_CODE = "BUSTAGO"
        /**
         * Shared statically so code outside this instance can build from the host gateway builder
         * that onCreate assigns.
         */
        lateinit var retrofitBuilder: Retrofit.Builder
    }

    private lateinit var context: Context

    /**
     * Lazy injection resolves on first access, so touching these before onCreate has started Koin
     * fails.
     */
    private val bustagoService: BustagoDeepLinkHandler by inject()
    private val pushService: PushNotificationHandler by inject()
    private val paymentService: LastPaymentMethodCache by inject()

    override val id: String = PRODUCT_CODE

    override fun deepLinkHandler(): DeepLinkHandler? {
        return bustagoService
    }

    /**
     * name and title read the same string resource.
     */
    override val name: String
        get() = context.getString(StringIds.bustago_product_name)

    val title: String
        get() = context.getString(StringIds.bustago_product_name)

    override fun pushMessageHandler(): MessageReceiver? {
        return pushService
    }

    /**
     * Intentionally empty: an active call triggers nothing here.
     */
    override fun onActiveCall(callId: String, category: DisplayCategory?) {
    }

    fun onCreateHistoryFragment(): Fragment = HistoryFragment()

    /**
     * Returns true unconditionally, whether or not any history exists.
     */
    fun hasHistory(): Boolean = true

    /**
     * Yields the cached method's id filtered by getPermittedPaymentMethodTypes(), or null when
     * nothing usable is cached.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        return paymentService.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id
    }

    /**
     * Throws ClassCastException unless the host passes an AppApiProvider. Sets context and
     * retrofitBuilder before Koin starts. Reading name, title or retrofitBuilder before this runs
     * throws UninitializedPropertyAccessException.
     */
    override fun onCreate(context: ApiProvider) {
        with(context as AppApiProvider) {
            // The qualified receiver is needed because the parameter named context shadows the
            // property.
            this@BustagoPlugin.context = applicationContext
            retrofitBuilder = gatewayRetrofitBuilder
            BustagoKoin.startBustagoKoin(
                listOf(
                    pluginModule(context),
                    repositoryModule,
                    dataSourceModule,
                    verticalModule,
                )
            )
        }
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        // Only the id is stored, under the key that getLastPaymentMethodForDebtCollect reads back.
        paymentService.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }
}
