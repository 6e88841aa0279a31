package com.kakao.bustago

import android.content.Context
import com.kakao.t.library.catalog.domain.model.DisplayCategory
import com.kakao.t.plugin.VerticalPlugin
import deeplink.DeepLinkHandler
import di.BustagoKoin
import di.KoinHolder
import di.getDataSourceModule
import di.getPushModule
import di.getRepositoryModule
import di.getVerticalModule
import di.pluginModule
import host.PluginContext
import host.PluginHost
import payment.PaymentApi
import payment.PaymentMethods
import plugin.PluginInitContext
import push.PushMessageHandler
import retrofit2.Retrofit
import service.BustagoService
import service.PushService
import tg0.awaitSingleOrNull
import ui0.inject

class BustagoPlugin : VerticalPlugin, PluginHost, KoinHolder {
    companion object {
        /**
         * One code keys both reading and writing the last used payment method, so the two calls
         * stay paired.
         */
        const val PRODUCT_CODE = "BUSTAGO"
        lateinit var retrofitBuilder: Retrofit.Builder
    }

    private lateinit var context: Context

    private val bustagoService: BustagoService by inject()
    private val pushService: PushService by inject()
    private val paymentService: PaymentApi by inject()

    override val id: String = PRODUCT_CODE

    override fun deepLinkHandler(): DeepLinkHandler? {
        return bustagoService
    }

    /**
     * Uses the application context stored in onCreate.
     */
    override val name: String
        get() = context.getString(R.string.bustago_product_name)

    override val title: String
        get() = context.getString(R.string.bustago_product_name)

    override fun pushMessageHandler(): PushMessageHandler? {
        return pushService
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
    }

    /**
     * Returns null when no payment method comes back.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        return paymentService.getLastUsedPaymentMethod(PRODUCT_CODE, permittedPaymentMethodTypes).awaitSingleOrNull()?.id
    }

    /**
     * Throws ClassCastException unless the host passes a PluginContext. Sets context and
     * retrofitBuilder before Koin starts. Reading name, title or retrofitBuilder before this runs
     * throws UninitializedPropertyAccessException.
     */
    override fun onCreate(context: PluginInitContext) {
        with(context as PluginContext) {
            this@BustagoPlugin.context = applicationContext
            retrofitBuilder = gatewayRetrofitBuilder
            BustagoKoin.startBustagoKoin(
                listOf(
                    pluginModule(context),
                    getRepositoryModule(),
                    getDataSourceModule(),
                    getVerticalModule(),
                    getPushModule()
                )
            )
        }
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethods.PaymentMethod) {
        paymentService.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }
}
