/*
 * Connects the logistics feature to a host app as a vertical plugin. onCreate stores the
 * application context and starts a dedicated Koin container from the combined module lists. Other
 * members then build screen intents from that context or lazily fetch injected handlers, use cases
 * and the payment repository. Because context is lateinit and injection is deferred, onCreate must
 * run before any other member that opens a screen, reads the name or touches an injected object.
 */
package com.kakao.logistics

import activecount.PaymentMethodRepository
import android.content.Context
import android.content.Intent
import app.api5.ApiProvider
import com.kakao.logistics.domain.model.order.OrderPrefixType
import com.kakao.logistics.domain.model.payment.LogisticsPermittedPaymentMethod
import com.kakao.logistics.feature.ixdador.IxdaDorActivity
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.orderdetail.OrderDetailActivity
import com.kakao.logistics.feature.temporder.TempOrderActivity
import com.kakao.logistics.push.LogisticsPushMessageHandler
import com.kakao.t.plugin.VerticalPlugin
import app.datasource.dataSourceModule
import app.datasource.repositoryModule
import app.datasource.useCaseModule
import app.datasource.verticalModule
import app.datasource.viewModule
import app.datasource.pluginModule
import app.deeplink4.DeepLinkHandler
import app.di3.ModuleRegistry
import app.displaycategory.DisplayCategory
import org.koin.core.component.inject
import app.koin.holder.LogisticsKoin
import app.koin.holder.LogisticsKoinComponent
import kotlinx.coroutines.launch
import app.deeplink5.LogisticsDeepLinkHandler
import app.messaging.MessageReceiver
import payment4.PaymentProviders
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.logistics.strings.LogisticsStringIds
import app.logistics.usecase.ClearSearchHistoryUseCase
import app.util.ApplicationScope

class LogisticsPlugin : VerticalPlugin, PluginFeatures, LogisticsKoinComponent {

    private val pluginId: String = PRODUCT_CODE

    /**
     * Set only in onCreate; the intent builders and the product-name lazy read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override val id: String
        get() = pluginId

    override val name: String
        get() = getProductName()

    override fun onCreate(context: ApiProvider) {
        // The cast requires the host to pass an AppApiProvider; any other ApiProvider throws
        // ClassCastException here.
        this.context = (context as AppApiProvider).applicationContext
        // The lists are joined with plus into one list and passed in a single start call;
        // pluginModule receives the provider so its definitions can use it.
        LogisticsKoin.startLogisticsKoin(
            dataSourceModule
                .plus(pluginModule(context))
                .plus(viewModule)
                .plus(repositoryModule)
                .plus(verticalModule)
                .plus(useCaseModule)
                .plus(ModuleRegistry.consumerModule)
        )
    }

    override fun onClearUserData() {
        // Clearing runs on ApplicationScope, so onClearUserData returns at once while the clear
        // finishes in the background.
        ApplicationScope.launch {
            getUserDataClearer().invoke()
        }
    }

    override fun deepLinkHandler(): DeepLinkHandler = getDeepLinkHandler()

    override fun pushMessageHandler(): MessageReceiver = getPushHandler()

    override fun getCreateCallActivityIntent(): Intent =
        OrderActivity.getIntent(
            context = context.applicationContext
        )

    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent =
        OrderActivity.getIntent(
            context.applicationContext,
            categoryId,
            false
        )

    /**
     * Same as the two-argument overload except that the flag passed to OrderActivity is true,
     * which sets this apart as the biz entry point.
     */
    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent =
        OrderActivity.getIntent(
            context.applicationContext,
            categoryId,
            true
        )

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // The callId prefix picks the screen: TEMP_ORDER opens TempOrderActivity, CONV_ORDER opens
        // IxdaDorActivity, and every other result opens OrderDetailActivity.
        val intent = when (OrderPrefixType.getOrderPrefixType(callId)) {
            OrderPrefixType.TEMP_ORDER -> TempOrderActivity.getIntent(context, callId)
            OrderPrefixType.CONV_ORDER -> IxdaDorActivity.getIntent(context, callId)
            else -> {
                OrderDetailActivity.getIntent(context, callId)
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on a non-Activity
        // context. setPackage keeps the intent inside this app's package.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setPackage(context.packageName)
            .let {
                context.startActivity(it)
            }
    }

    override fun getPermittedPaymentMethodTypes(): Array<PaymentProviders.PaymentMethodType2> =
        LogisticsPermittedPaymentMethod.normalTypes

    /**
     * The lookup clears every biz and delivery flag, passes no biz pay info and filters by
     * normalTypes. It returns the method's id, or null when no method is found.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        getPaymentMethodStore().getLastUsedPaymentMethod(
            isBiz = false,
            isBizAndSupportAutoPay = false,
            isDelivery = false,
            productCode = PRODUCT_CODE,
            bizPayInitInfo = null,
            permittedPaymentMethodTypes = getPermittedPaymentMethodTypes()
        )?.id

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {
        // The write uses the same non-biz settings as the read above, with both biz flags false.
        getPaymentMethodStore().setLastUsedPaymentMethod(
            isBiz = false,
            isBizCorpAutoPay = false,
            paymentMethodId = paymentMethod.id,
            paymentMethodType = paymentMethod.type
        )
    }

    /**
     * inject() defers resolution until the first getPaymentMethodStore call, after onCreate has
     * started the container, instead of resolving at construction.
     */
    private val paymentMethodStoreLazy: Lazy<PaymentMethodRepository> = inject()
    private fun getPaymentMethodStore(): PaymentMethodRepository = paymentMethodStoreLazy.value

    private val pushHandlerLazy: Lazy<LogisticsPushMessageHandler> = inject()
    private fun getPushHandler(): LogisticsPushMessageHandler = pushHandlerLazy.value

    private val deepLinkHandlerLazy: Lazy<LogisticsDeepLinkHandler> = inject()
    private fun getDeepLinkHandler(): LogisticsDeepLinkHandler = deepLinkHandlerLazy.value

    private val userDataClearerLazy: Lazy<ClearSearchHistoryUseCase> = inject()
    private fun getUserDataClearer(): ClearSearchHistoryUseCase = userDataClearerLazy.value

    /**
     * Resolved on the first read of name and then cached, so later locale changes don't update it.
     */
    private val productNameLazy: Lazy<String> = lazy {
        context.getString(LogisticsStringIds.logistics_home_product_name)
    }
    private fun getProductName(): String = productNameLazy.value

    companion object {
        /**
         * Serves as both the plugin id and the productCode in the payment lookup.
         */
        const val PRODUCT_CODE = "LOGISTICS"
        const val LOCATION_PRODUCT_CODE = PRODUCT_CODE
        const val KEY_CATEGORY_ID: String = "category_id"
        const val PRODUCT_NAME = "퀵"
    }
}
