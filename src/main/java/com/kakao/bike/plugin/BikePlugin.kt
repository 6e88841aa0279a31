/*
 * Connects the bike feature to a host app through the plugin callbacks. The host must call
 * onCreate first: it stores the application context and config API, starts a separate Koin
 * container with the bike modules, and then checks in the background whether a trip is still
 * active so it can rebind the trip service. The injected use cases and handlers resolve lazily
 * through getKoin, so they depend on that container being started. Later callbacks are thin
 * wrappers around those use cases. Active-call requests load a trip and pick a screen by its
 * status, while clearing user data and checking for remaining jobs block on the active-trip query.
 */
package com.kakao.bike.plugin

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.screen.canceled.CanceledActivity
import com.kakao.bike.presentation.screen.history.history.HistoryFragment
import com.kakao.bike.presentation.screen.main.MainActivity
import com.kakao.bike.presentation.screen.receipt.ReceiptActivity
import com.kakao.bike.presentation.screen.riding.RidingActivity
import com.kakao.bike.presentation.service.TripManageService
import com.kakao.bike.usecase.ActiveTripUseCase
import com.kakao.bike.usecase.ClearTripUseCase
import com.kakao.bike.usecase.GetTripUseCase
import com.kakao.bike.usecase.useCaseModule
import com.kakao.t.common.availability.ProviderHolder
import com.kakao.t.common.consumer.ConsumerInjection
import com.kakao.t.common.coroutine.scope.AppDispatchers
import com.kakao.t.library.catalog.repository.model.DisplayCategory
import com.kakao.t.library.payment.PaymentMethodSource
import com.kakao.t.plugin.PluginContext
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.t.plugin.capability.PluginContextAware
import com.kakao.t.plugin.handler.PluginDeepLinkHandler
import com.kakao.t.plugin.handler.PluginPushMessageHandler
import com.kakao.t.plugin.host.ConfigApi
import com.kakao.t.plugin.host.HomeNavigator
import kotlinx.coroutines.launch
import library.bike.core.R
import library.bike.core.datasource.dataSourceModule
import library.bike.core.di.BikeKoin
import library.bike.core.di.BikeKoinComponent
import library.bike.core.presenter.delegate.delegateModule
import library.bike.core.presenter.presenterModule
import library.bike.core.repository.repositoryModule
import library.bike.core.util.rx.subscribeApi
import library.bike.core.util.rx.subscribeSilently
import library.bike.core.util.utilModule
import library.bike.core.vertical.DeepLinkHandler
import library.bike.core.vertical.verticalModule
import org.koin.core.Koin
import org.koin.core.get
import org.koin.core.inject
import timber.log.Timber

class BikePlugin : VerticalPlugin, PluginContextAware, BikeKoinComponent {

    /**
     * This is set only in onCreate, and name, title and the intent builders read it, so calling
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Each of these resolves on first access through getKoin, so it needs the container that
     * onCreate starts.
     */
    private val deepLinkHandler by inject<DeepLinkHandler>()
    private val receiptLoader by inject<GetTripUseCase>()
    private val activeTripUseCase by inject<ActiveTripUseCase>()
    private val clearUserDataUseCase by inject<ClearTripUseCase>()

    override val id: String = PRODUCT_CODE

    override val name: String get() = context.getString(R.string.base_product_bike)

    override val title: String get() = context.getString(R.string.bike_add_trip)

    override fun shouldRunExclusively(): Boolean = super.shouldRunExclusively()

    override fun hasHistory(): Boolean = true

    /**
     * The call id must be numeric, because toLong throws NumberFormatException for any other text.
     */
    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        openTripScreen(id = callId.toLong())
    }

    override fun getCreateCallActivityIntent(): Intent? {
        return MainActivity.newIntent(context)
    }

    override fun getCreateCallActivityIntent(categoryId: Int): Intent? {
        return MainActivity.newIntent(context, categoryId)
    }

    override fun getCreateBizCallActivityIntent(categoryId: Int): Intent? = super.getCreateBizCallActivityIntent(categoryId)

    override fun onCreateHistoryFragment(): Fragment? {
        return HistoryFragment()
    }

    override fun getHistoryDetailIntent(detailId: String): Intent? = super.getHistoryDetailIntent(detailId)

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodSource.PaymentMethodType> {
        return arrayOf(
            PaymentMethodSource.PaymentMethodType.CARD,
            PaymentMethodSource.PaymentMethodType.PAYPAL,
            PaymentMethodSource.PaymentMethodType.PHONE,
            PaymentMethodSource.PaymentMethodType.TPOINT
        )
    }

    /**
     * Order matters here: the context and configApi are stored before Koin starts, and Koin must
     * be running before the coroutine resolves ProviderHolder and the active-trip use case.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(context: PluginContext) {
        this.context = context.applicationContext
        configApi = context.configApi
        BikeKoin.startBikeKoin(
            listOf(
                pluginModule(context),
                presenterModule,
                useCaseModule,
                repositoryModule,
                dataSourceModule,
                delegateModule,
                utilModule,
                verticalModule,
                ConsumerInjection.consumerModule
            )
        )
        // When the provider is available and a trip is still active, bind the trip service again.
        AppDispatchers.launch {
            // A null provider falls back to false through the elvis operator, so no service is
            // bound.
            val available = BikeKoin.bikeKoinInstance.koin.get<ProviderHolder>().provider?.isAvailable() ?: false
            if (available) {
                // Only a non-null trip id binds the service, and errors are only logged with
                // Timber.w.
                activeTripUseCase().subscribe({ tripId ->
                    if (tripId != null) {
                        TripManageService.startAndBindService(context) {}
                    }
                }, { Timber.w(it) })
            }
        }
    }

    /**
     * This blocks the calling thread until the active-trip query answers, and with no active trip
     * nothing is cleared.
     */
    override fun onClearUserData() {
        activeTripUseCase().blockingGet()?.let { tripId ->
            clearUserDataUseCase(tripId).subscribeSilently()
        }
    }

    /**
     * This also blocks, and it returns true while the active-trip query yields a non-null id.
     */
    override fun hasRemainingJob(): Boolean {
        return activeTripUseCase().blockingGet() != null
    }

    override fun deepLinkHandler(): PluginDeepLinkHandler? {
        return deepLinkHandler
    }

    override fun pushMessageHandler(): PluginPushMessageHandler? {
        return PushMessageHandler()
    }

    /**
     * This picks BikeKoinComponent's getKoin, which the inject delegates above resolve through.
     */
    override fun getKoin(): Koin {
        return super<BikeKoinComponent>.getKoin()
    }

    /**
     * Loads the trip and maps its status to a screen, so RIDING opens RidingActivity with trip.id.
     * Any status other than the three listed returns from the success block without starting
     * anything.
     */
    private fun openTripScreen(id: Long) {
        receiptLoader(id).subscribeApi {
            success { trip ->
                val intent = when (trip.status) {
                    Trip.Status.RIDING -> RidingActivity.newIntent(context, trip.id)
                    Trip.Status.COMPLETED -> ReceiptActivity.newIntent(context, trip.id)
                    Trip.Status.CANCELED -> CanceledActivity.newIntent(context, id)
                    else -> return@success
                }
                context.startActivity(intent)
            }
            // An error that the subscription does not otherwise consume is reported to the host as
            // a lost network connection.
            handleUnconsumedException {
                get<HomeNavigator>().networkNotConnected()
            }
        }
    }

    companion object {
        /**
         * This is a shared static reference filled in by onCreate, and it stays null until then.
         */
        var configApi: ConfigApi? = null

        /**
         * This also serves as the plugin's id.
         */
        const val PRODUCT_CODE = "BIKE"
    }
}
