/*
 * Connects the taxi feature to its host: onCreate stores the host's navigation, category and biz
 * APIs in companion fields, starts the taxi Koin container with its modules, and resolves stage
 * and buildInfo. The other members build launch intents for TaxiHomeActivity through createIntent,
 * fetch an active call and open its status screen or route away on failure, and keep the last
 * payment method in LocalUserPrefs. onCreate must run before anything reads the lateinit companion
 * fields or the lazy Koin-backed values. Reading them earlier throws
 * UninitializedPropertyAccessException or fails the Koin lookup.
 */
package com.kakao.taxi

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import analytics2.AnalyticsAdapter
import app.api5.ApiProvider
import jalveza.ChallengeProvider
import app.retry.TaxiCallRepository
import app.displaycategory.DisplayCategory
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.ui.home.TaxiHomeActivity
import com.kakao.taxi.vertical.TaxiDeepLinkHandler
import app.command.Command
import app.command.CommandProvider
import app.config.ServerUrls
import app.di3.ModuleRegistry
import app.util.ApplicationScope
import app.deeplink4.DeepLinkHandler
import app.di24.KoinProvider
import app.di24.TaxiKoinHolder
import app.di24.ModuleRegistry.dataSourceModule
import app.di24.ModuleRegistry.mapperModule
import app.di24.ModuleRegistry.repositoryModule
import app.di24.ModuleRegistry.useCaseModule
import app.di24.ModuleRegistry.viewModelModule
import app.koin.KoinManager
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.messaging.MessageReceiver
import app.api6.AppNavigator
import app.api6.VerticalPopupNavigator
import app.taxi.TaxiClient
import org.koin.android.ext.koin.androidContext
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.location5.BuildInfo
import app.location5.LocationFlowSource
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.call.session.LocalUserPrefs
import push.PushMessageHandler
import app.resources8.StringIds
import app.reservation.RideState
import app.location8.showStatusActivity
import timber.log.Timber
import app.taxi.tiara.AppVisibility

class TaxiPlugin : VerticalPlugin, CommandProvider, PluginFeatures, KoinProvider {
    override val id: String = "TAXI"

    /**
     * Only defers to the interface's default implementation.
     */
    override fun getCreateCallActivityIntent(): Intent? {
        return super.getCreateCallActivityIntent()
    }

    /**
     * A new PushMessageHandler is created on each call.
     */
    override fun pushMessageHandler(): MessageReceiver {
        return PushMessageHandler()
    }

    /**
     * Returns the single companion-held handler, so every caller shares one instance.
     */
    override fun deepLinkHandler(): DeepLinkHandler {
        return deepLinkHandler
    }

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> = TAXI_PAYMENT_PROVIDERS

    /**
     * Built once per plugin instance and holds one command, "removeCall".
     */
    override val commands: List<Command> = listOf(RemoveCallCommand())

    class RemoveCallCommand : Command, PluginFeatures {
        override val name = "removeCall"
        // params is ignored; the command only clears the locally held call.
        override fun execute(params: Map<String, Any>) {
            TaxiCallRepository.removeCall()
        }
    }

    /**
     * The cast throws ClassCastException for any ApiProvider that is not an AppApiProvider.
     * androidContext is set before the modules are loaded so that Context-dependent definitions
     * can resolve.
     */
    override fun onCreate(context: ApiProvider) {
        instance = this
        pluginContext = context as AppApiProvider
        bizApi = pluginContext.bizApi
        applicationContext = context.applicationContext
        navigationApi = context.navigationApi
        categoryApi = context.categoryApi
        TaxiKoinHolder.taxiKoinInstance.androidContext(applicationContext)
        TaxiKoinHolder.modules(
            listOf(
                useCaseModule,
                repositoryModule,
                dataSourceModule,
                mapperModule,
                viewModelModule,
                ModuleRegistry.consumerModule
            )
        )
        // Resolved from KoinManager.koin rather than TaxiKoinHolder, after the taxi modules are
        // registered.
        stage = KoinManager.koin.get()
        buildInfo = KoinManager.koin.get()
    }

    /**
     * Returns at once, and the outcome surfaces only through navigation. The fetch runs in
     * ApplicationScope, so it is not tied to any screen's lifecycle.
     */
    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        Timber.i("marlow : onActiveCall = %s category = %s", callId, category)
        ApplicationScope.launch {
            val call = try {
                TaxiClient.taxi.getCall(callId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: GatewayException) {
                // these codes drop the local call and return to home
                when (e.code) {
                    // Codes 4017 and 4043 take the same path. Any other gateway code, for example
                    // 5000, only shows the network screen and keeps the local call.
                    4017 -> {
                        TaxiCallRepository.removeCall()
                        navigationApi.home()
                    }
                    4043 -> {
                        TaxiCallRepository.removeCall()
                        navigationApi.home()
                    }
                    else -> navigationApi.networkNotConnected()
                }
                // Ends the coroutine so the status screen is never opened without a call.
                return@launch
            } catch (t: Throwable) {
                // Covers every non-gateway failure with the same network screen.
                navigationApi.networkNotConnected()
                return@launch
            }

            applicationContext.showStatusActivity(call)
        }
    }

    /**
     * Only the call is cleared; the LocalUserPrefs payment values are left as they are.
     */
    override fun onClearUserData() {
        TaxiCallRepository.removeCall()
    }

    /**
     * bizId stays empty, so createIntent takes its non-biz branch, and from_biz_tap is then set
     * here.
     */
    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent {
        return createIntent(categoryId = categoryId).putExtra("from_biz_tap", true)
    }

    companion object {
        const val PRODUCT_NAME = "택시"
        /**
         * The base set has five types. The EXTERN variant adds EXTERN, and the biz set keeps only
         * CARD, TCARD and EXTERN.
         */
        val TAXI_PAYMENT_PROVIDERS: Array<PaymentMethodType2> = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.GLOBAL_CARD
        )

        val TAXI_PAYMENT_PROVIDERS_EXTERN: Array<PaymentMethodType2> = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.GLOBAL_CARD,
            PaymentMethodType2.EXTERN
        )

        val TAXI_BIZ_PAYMENT_PROVIDERS: Array<PaymentMethodType2> = arrayOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TCARD,
            PaymentMethodType2.EXTERN
        )

        fun isOnBackground(): Boolean {
            return AppVisibility.isOnBackground()
        }

        /**
         * Assigned in onCreate, along with the other lateinit fields below.
         */
        lateinit var applicationContext: Context

        @Deprecated("직접 주입받아 사용할 것")
        lateinit var stage: ServerUrls

        @Deprecated("직접 주입받아 사용할 것")
        lateinit var buildInfo: BuildInfo

        lateinit var pluginContext: AppApiProvider

        lateinit var navigationApi: AppNavigator

        lateinit var categoryApi: VerticalPopupNavigator

        lateinit var bizApi: ChallengeProvider

        const val KEY_CATEGORY_ID = "category_id"

        /**
         * Set as the first step of onCreate.
         */
        lateinit var instance: TaxiPlugin

        /**
         * Created when the companion initialises, independent of onCreate.
         */
        val deepLinkHandler = TaxiDeepLinkHandler()

        /**
         * Looked up in TaxiKoinHolder's container on first access and cached afterwards, so that
         * access must come after onCreate has loaded the modules.
         */
        val analytics: AnalyticsAdapter by lazy { TaxiKoinHolder.taxiKoinInstance.koin.get<AnalyticsAdapter>() }

        /**
         * Bound to the main looper, so anything posted to it runs on the UI thread.
         */
        val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * Generated once when the class loads. Because it is a var, callers can replace it with a
         * fresh id.
         */
        var taxiHomeSessionId: String = UUID.randomUUID().toString()

        val searchHistoryRepository: SearchHistoryRepository by lazy {
            TaxiKoinHolder.taxiKoinInstance.koin.get<SearchHistoryRepository>()
        }

        val locationProvider: LocationFlowSource by lazy { TaxiKoinHolder.taxiKoinInstance.koin.get<LocationFlowSource>() }

    }

    /**
     * A non-empty bizId picks the first branch, which passes bizId, bizUseCode and
     * isShowBizSelector, adds from_biz_tap and drops state. An empty bizId passes state and omits
     * the biz arguments. For example, createIntent(categoryId = 3) takes the second branch. The
     * default context is applicationContext, which needs onCreate to have run.
     */
    internal fun createIntent(
        context: Context = applicationContext,
        categoryId: Int = -1,
        bizId: String = "",
        bizUseCode: String = "",
        state: RideState? = null,
        isOriginConfirm: Boolean? = false,
        isFromReservationHome: Boolean = false,
        isShowBizSelector: Boolean = false,
        isFromPet: Boolean = false,
        appointedReservationQRCodeData: AppointedReservationQRCodeData? = null,
        isMulti: Boolean = false,
        fromAfterDispatch: Boolean = false,
        fromAfterDispatchMultiCallSize: Int = 0
    ): Intent {
        return if(bizId.isNotEmpty()) {
            TaxiHomeActivity.newIntent(
                context,
                categoryId,
                isOriginConfirm = isOriginConfirm,
                isFromReservationHome = isFromReservationHome,
                isFromPet = isFromPet,
                appointedReservationQRCodeData = appointedReservationQRCodeData,
                bizId = bizId,
                bizUseCode = bizUseCode,
                isShowBizSelector = isShowBizSelector,
                isMulti = isMulti,
                fromAfterDispatch = fromAfterDispatch,
                fromAfterDispatchMultiCallSize = fromAfterDispatchMultiCallSize,
            ).putExtra("from_biz_tap", true)
        } else {
            TaxiHomeActivity.newIntent(
                context,
                categoryId,
                state = state,
                isOriginConfirm = isOriginConfirm,
                isFromReservationHome = isFromReservationHome,
                isFromPet = isFromPet,
                appointedReservationQRCodeData = appointedReservationQRCodeData,
                isMulti = isMulti,
                fromAfterDispatch = fromAfterDispatch,
                fromAfterDispatchMultiCallSize = fromAfterDispatchMultiCallSize
            )
        }
    }

    /**
     * selectedCarId is not used.
     */
    override fun getCreateCallActivityIntent(
        categoryId: Int,
        selectedCarId: String?
    ): Intent? {
        return createIntent(categoryId = categoryId)
    }

    /**
     * With categoryId -1 and an empty bizId this takes the non-biz branch with isMulti false.
     * is_multi and from_after_dispatch are then written as raw extras on top.
     */
    fun getCreateBizCallActivityIntentFromMultiCall(fromAfterDispatch: Boolean = false): Intent {
        return createIntent(categoryId = -1).putExtra("from_biz_tap", true)
            .putExtra("is_multi", true)
            .putExtra("from_after_dispatch", fromAfterDispatch)
    }

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // Only the normal-ride key is read.
        return LocalUserPrefs.lastUsePaymentMethodIdForNormal
    }

    override val name: String
        get() = applicationContext.getString(StringIds.base_product_taxi)

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // First marks local payment as not last used, then stores the method id under the
        // normal-ride key.
        LocalUserPrefs.setLastUsedLocalPayment(false)
        LocalUserPrefs.lastUsePaymentMethodIdForNormal = paymentMethod.id
    }
}
