/*
 * Connects the parking vertical to a host app through the plugin interfaces it implements. The
 * host first calls onCreate, which keeps the application context, loads every Koin module into
 * ParkingKoin and then starts the runtime and manager objects. After that the host can read the
 * injected deep link and push handlers and ask for the permitted payment types. The last used
 * payment method is stored and read under PRODUCT_CODE. An incoming call is resolved on a
 * background scope and then opens the booking screen.
 */
package com.kakao.parking

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.parking8.handleApi
import app.displaycategory.DisplayCategory
import com.kakao.t.plugin.VerticalPlugin
import com.brisavik.navi.vertical.parking.presentation.ui.home.ParkingHomeActivity
import app.command.Command
import app.command.CommandProvider
import app.composite.CompositeFacade
import app.endpoint.UrlConfig
import app.deeplink4.DeepLinkHandler
import app.parking4.ParkingServiceBridge
import app.parking4.ParkingServiceImpl
import app.parking4.VerticalAppModule
import app.module.KoinAware
import app.module.ParkingKoin
import app.module.dataSourceModule
import app.module.delegateModule
import app.module.mapperModule
import app.module.paymentModule
import app.module.pluginModule
import app.module.repositoryModule
import app.module.useCaseModule
import app.module.verticalModule
import app.module.viewModelModule
import app.api7.AppApiProvider
import app.api7.PluginFeatures
import app.koin.KoinManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.parking3.ParkingManager
import org.koin.core.component.inject
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.api5.ApiProvider
import app.messaging.MessageReceiver
import app.resources8.StringIds
import app.runtime.AppRuntime
import sdk.SdkInit
import timber.log.Timber
import app.garrivex.CallIdByTokenUseCase
import app.vehicle2.VehicleStore
import app.vertical3.VerticalCode

class ParkingPlugin : VerticalPlugin, PluginFeatures, KoinAware, CommandProvider {

    /**
     * Each of these uses Koin's lazy inject, so it is looked up the first time it is read, not
     * when the plugin is built.
     */
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val pushMessageHandler: MessageReceiver by inject()
    private val permittedPaymentTypes: Array<PaymentMethodType2> by inject()
    private val paymentRepository: LastPaymentMethodCache by inject()
    private val carRepository: VehicleStore by inject()
    private val callDetailUseCase: CallIdByTokenUseCase by inject()

    /**
     * A SupervisorJob keeps one failed call lookup from cancelling the scope, so later
     * onActiveCall launches still run.
     */
    private val jobContext = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + jobContext)

    private lateinit var context: Context

    /**
     * Builds the plugin's own module list, appends the modules from AppRuntime, ParkingManager and
     * CompositeFacade, and loads all of them into ParkingKoin in one call. pluginModule is the
     * only module that takes the provider.
     */
    private fun registerKoinModules(context: ApiProvider) {
        // ParkingKoin로 모든 모듈 등록
        val appModules = listOf(
            pluginModule(context),
            verticalModule,
            delegateModule,
            viewModelModule,
            useCaseModule,
            paymentModule,
            repositoryModule,
            dataSourceModule,
            mapperModule
        )

        val anyLegacyModules =
            AppRuntime.koinModule + ParkingManager.koinModule + CompositeFacade.getKoinModule()

        ParkingKoin.modules(appModules + anyLegacyModules)
    }

    /**
     * onCreate calls this after registerKoinModules, so the Koin handed to AppRuntime already
     * holds every module.
     */
    private fun initSdks(context: ApiProvider) {
        AppRuntime.initKoin(ParkingKoin.parkingKoinInstance.koin)
        AppRuntime.initialize(VerticalAppModule())
        CompositeFacade.initialize(ParkingServiceBridge())
        ParkingManager.initialize(
            context.applicationContext,
            ParkingServiceImpl()
        )
    }

    /**
     * The selected car id is stored even when it is null, which clears any earlier choice.
     * categoryId is only logged, and the home screen always opens with no extra arguments.
     */
    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        Timber.tag("ParkingPlugin").i("getCreateCallActivityIntent() $categoryId")
        carRepository.myCarId = selectedCarId
        return ParkingHomeActivity.newInstance(context, null, null, null)
    }

    /**
     * The plugin offers the host no commands.
     */
    override val commands: List<Command> = emptyList()


    override val name: String
        get() = context.getString(StringIds.base_product_parking)

    @SuppressLint("CheckResult")
    override fun onCreate(context: ApiProvider) {
        Timber.tag("ParkingPlugin").d("onCreate() $context")

        // The cast throws if the host passes a provider that is not an AppApiProvider.
        pluginContext = context as AppApiProvider
        SdkInit.init(context.applicationContext)
        // name and getCreateCallActivityIntent read this lateinit field, so calling them before
        // onCreate throws.
        this.context = pluginContext.applicationContext

        // The modules are registered before initSdks, which reads the ParkingKoin instance.
        registerKoinModules(context)

        initSdks(context)

        pluginContext = context
    }

    override fun deepLinkHandler(): DeepLinkHandler = deepLinkHandler

    override fun pushMessageHandler(): MessageReceiver = pushMessageHandler


    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> = permittedPaymentTypes

    /**
     * Looks up the last method used for PRODUCT_CODE, limited to the permitted types, and returns
     * its id, or null when none is found.
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        val lastPaymentMethod =
            paymentRepository.getLastUsedPaymentMethod(
                ParkingPlugin.PRODUCT_CODE,
                getPermittedPaymentMethodTypes()
            )
        return lastPaymentMethod?.id
    }

    /**
     * Only the method's id is stored, under the same product code that the lookup above reads.
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        paymentRepository.setLastUsedPaymentMethod(
            ParkingPlugin.PRODUCT_CODE,
            paymentMethod.id
        )
    }

    /**
     * 통합콜로 걸려온 콜에 대한 정보를 받는 콜백
     */
    override fun onActiveCall(callId: String, displayCategory: DisplayCategory?) {
        Timber.tag("ParkingPlugin").i("onActiveCall() $callId, $displayCategory")

        // Clears any car chosen through getCreateCallActivityIntent, so the call flow starts with
        // no car selected.
        carRepository.myCarId = null

        // The lookup runs on the IO scope and this method returns at once. On success the call's
        // id becomes a string for the booking screen. Both error callbacks only return true.
        scope.launch {
            callDetailUseCase(callId).handleApi(
                onSuccess = {
                    CompositeFacade.delegate.moveToBookingScreen(
                        context,
                        VerticalCode.PARKING,
                        it.id.toString(),
                        null
                    )
                },
                onApiError = { _ ->
                    true
                },
                onError = { _ ->
                    true
                }
            )

        }
    }

    override fun onClearUserData() {

    }

    companion object {
        @Deprecated("do not use this. Use dependency injection instead")
        lateinit var pluginContext: AppApiProvider

        /** Texts of the older plugin's on-site screens (the on-site pick guide). */
        val config: ParkingConfig
            get() = ParkingConfig

        // Resolved from the root scope of the shared Koin instance
        private val stageConfig: UrlConfig by KoinManager.getKoin().inject()

        /**
         * Reading stage resolves stageConfig from KoinManager's Koin the first time it is read.
         */
        @Deprecated("do not use this. Use dependency injection instead")
        val stage: UrlConfig
            get() = stageConfig
        /**
         * This one code is both the plugin's id and the key for its saved payment method.
         */
        const val PRODUCT_CODE = "PARKING"

        /**
         * Whether the older parking screens opened from outside (a push, a link) start a task of
         * their own, clearing the one below. A host that runs them as a standalone app sets it;
         * inside the super app they stay in the app's task.
         */
        var isClearTask: Boolean = false
    }

    /**
     * The same value as PRODUCT_CODE, so the plugin's id and its payment key stay the same.
     */
    override val id = PRODUCT_CODE
}
