/*
 * Connects the Splyt vertical to a host plugin system: it registers dependency-injection modules,
 * exposes its push, deep-link and payment hooks, and starts HomeActivity for active or new calls.
 * onCreate must run first, because it stores the application context that name, onActiveCall and
 * getCreateCallActivityIntent read. The payment methods read and write the last-used payment
 * method under PRODUCT_CODE, limited to the permitted types in the companion object.
 */
package com.kakao.splyt.vertical

import android.content.Context
import android.content.Intent
import app.api5.ApiProvider
import com.kakao.splyt.data.database.SplytDatabase
import com.kakao.splyt.presentation.home.HomeActivity
import com.kakao.t.plugin.VerticalPlugin
import app.deeplink4.DeepLinkHandler
import app.di.AppKoin
import app.di.AppKoinComponent
import app.di.networkModule
import di2.pluginModule
import app.sharing.ui.repositoryModule
import app.di.serviceModule
import app.sharing.ui.useCaseModule
import app.di.verticalModule
import app.displaycategory.DisplayCategory
import app.api7.PluginFeatures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.messaging.MessageReceiver
import app.model.BookingAction
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.LastPaymentMethodCache
import resources.StringResources
import app.util.ApplicationScope

/**
 * 스플릿 서비스를 제어하는 곳.
 */
class SplytPlugin : VerticalPlugin, PluginFeatures, AppKoinComponent {

    /**
     * Each inject call returns a Lazy, so no dependency is resolved when the plugin is
     * constructed.
     */
    private val pushMessageHandlerLazy = inject<MessageReceiver>()
    private val paymentMethodRepositoryLazy = inject<LastPaymentMethodCache>()
    private val deepLinkHandlerLazy = inject<app.services.DeepLinkHandler>()
    private val databaseLazy = inject<SplytDatabase>()

    /**
     * These delegates resolve their dependency only on first access.
     */
    private val paymentMethodRepository by paymentMethodRepositoryLazy
    private val pushMessageHandler by pushMessageHandlerLazy
    private val deepLinkHandler by deepLinkHandlerLazy
    private val database by databaseLazy

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    override val id: String
        get() = PRODUCT_CODE

    override val name: String
        get() = context.getString(StringResources.splyt_product_name)

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> =
        Companion.permittedPaymentMethodTypes

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandler

    override fun onCreate(context: ApiProvider) {
        // Keeping the application context avoids holding a shorter-lived caller context.
        this.context = context.applicationContext
        AppKoin.modules(listOf(
            pluginModule(context),
            networkModule,
            serviceModule,
            repositoryModule,
            useCaseModule,
            verticalModule
        ))
    }

    override fun pushMessageHandler(): MessageReceiver =
        pushMessageHandler

    override fun onClearUserData() {

        // This is launched without waiting, so the function returns before the tables are cleared.
        ApplicationScope.launch(Dispatchers.IO) {
            database.clearAllTables()
        }
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Only the method id is stored, keyed by PRODUCT_CODE.
        paymentMethodRepository.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    /**
     * The lookup uses the same product key and permitted types, and the result is null when no
     * stored method is returned.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? =
        paymentMethodRepository.getLastUsedPaymentMethod(
            PRODUCT_CODE, permittedPaymentMethodTypes
        )?.id


    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        val intent = HomeActivity.getIntent(context, callId = callId)

        // The intent is started from a non-Activity context, which Android requires NEW_TASK for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }

    /**
     * @param categoryId 호출 분류
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent {
        val intent = HomeActivity.getIntent(
            context,
            action = BookingAction.CallAction(categoryId = categoryId)
        )

        // The caller may start this from outside an Activity, so NEW_TASK is set here as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        return intent
    }

    companion object {
        const val PRODUCT_CODE = "SPLYT"

        /**
         * Both getPermittedPaymentMethodTypes and the debt-collection lookup share these five
         * types.
         */
        val permittedPaymentMethodTypes = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.PHONE,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.TCARD
        )
    }
}
