/*
 * Plugs the MDRT vertical into a host app through the VerticalPlugin and PluginFeatures contracts.
 * onCreate hands a list of Koin modules to KoinManager, and the context, deep-link handler, push
 * receiver and payment cache are then pulled from Koin lazily, on first access, rather than at
 * construction. The intent methods open MainActivity plainly, for a category, or aimed at a call
 * destination when a call is active. The payment methods read and write the last used payment
 * method through LastPaymentMethodCache, keyed by PRODUCT_CODE, with reads limited to the types in
 * paymentMethodTypes.
 */
package com.kakao.mdrt.vertical

import android.content.Context
import android.content.Intent
import app.api5.ApiProvider
import app.displaycategory.DisplayCategory
import com.kakao.mdrt.presentation.main.MainActivity
import com.kakao.mdrt.presentation.main.MainDestination
import com.kakao.t.plugin.VerticalPlugin
import app.deeplink4.DeepLinkHandler
import app.di26.AppKoinComponent
import app.di26.DataSourceModules
import app.di26.KoinManager
import app.di26.pluginModule
import app.di26.RepositoryModules
import app.di26.serviceModule
import app.di26.useCaseModule
import app.di26.verticalModule
import app.api7.PluginFeatures
import app.messaging.MessageReceiver
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.LastPaymentMethodCache

class MdrtPlugin : VerticalPlugin, PluginFeatures, AppKoinComponent {

    override val id: String = PRODUCT_CODE
    override val name: String = "광역콜버스"

    override fun getCreateCallActivityIntent(): Intent = MainActivity.getIntent(context)
    /**
     * Only categoryId reaches the intent; selectedCarId is accepted but never passed on.
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent =
        com.kakao.mdrt.presentation.main.MainActivity.getIntent(context, categoryId)

    override fun onCreate(context: ApiProvider) {

        // All modules are registered together in one list, and pluginModule is built from the
        // ApiProvider received here.
        KoinManager.modules(
            listOf(
                pluginModule(context),
                verticalModule,
                useCaseModule,
                RepositoryModules.getRepositoryModule(),
                DataSourceModules.getDataSourceModule(),
                serviceModule,
            )
        )
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // Opens MainActivity straight at the call screen for callId; the category argument is not
        // used.
        context.startActivity(MainActivity.getIntent(context, navigation = MainDestination.CallDestination(callId)))
    }

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandler

    override fun pushMessageHandler(): MessageReceiver = pushHandler

    /**
     * Each of these is resolved lazily by Koin's inject, so the lookup happens on the first
     * access, not when the plugin is constructed.
     */
    private val context: Context by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val pushHandler: MessageReceiver by inject()
    private val paymentRepository: LastPaymentMethodCache by inject()

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // Yields only the id, or null when the cache finds no last method among the permitted
        // types.
        return paymentRepository.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id
    }

    /**
     * Stores the id under PRODUCT_CODE without checking it against the permitted types.
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        paymentRepository.setLastUsedPaymentMethod(
            productCode = PRODUCT_CODE,
            paymentMethodId = paymentMethod.id
        )
    }

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> = paymentMethodTypes

    companion object {
        const val PRODUCT_CODE = "MDRT"
        /**
         * The card, phone, T point order here is the order callers of
         * getPermittedPaymentMethodTypes receive.
         */
        val paymentMethodTypes = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.TPOINT
        )
    }
}
