/*
 * Plugs the bike product into the host app. onCreate must run first: it sets the lateinit
 * applicationContext and starts a separate bike Koin container. The `by inject()` properties
 * resolve lazily on first use, which is after that setup. Active calls go to the reservation or
 * riding screen depending on the trip status. Payment methods are limited to PAYMENT_PROVIDERS,
 * and the last-used method is stored under PRODUCT_CODE.
 */
package com.brisavik.newbike.vertical

import android.content.Context
import android.content.Intent
import app.api5.ApiProvider
import app.koin.KoinManager
import app.plugin.di.BikeKoinHolder
import app.plugin.di.pluginModule
import app.plugin.di.verticalModule
import app.displaycategory.DisplayCategory
import com.kakao.t.plugin.VerticalPlugin
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeReservationActivity
import com.brisavik.newbike.presentation.BikeRidingActivity
import app.di3.ModuleRegistry
import app.util.ApplicationScope
import app.di18.dataModule
import app.api7.PluginFeatures
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.inject
import org.koin.core.module.Module
import payment4.PaymentProviders.PaymentMethod2 as PaymentMethod
import payment4.PaymentProviders.PaymentMethodType2 as PaymentMethodType
import app.paymentmethod.repository.LastPaymentMethodCache
import app.resources8.StringIds
import app.di20.DiModule
import app.attribution.showFallbackErrorToast
import app.usecase5.ClearBikeDataUseCase
import app.usecase5.GetTripStatus
import app.usecase5.domainModule
import app.core.bike.di.oldBikeModule

/**
 * Bike Plugin
 */
class BikePlugin : VerticalPlugin, PluginFeatures, BikeKoinComponent {

    /**
     * Set only in onCreate; reading name or building any intent before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Context
    /**
     * Uses PRODUCT_CODE, the same key the last-payment-method cache reads and writes.
     */
    override val id: String = PRODUCT_CODE

    override fun deepLinkHandler(): VerticalDeepLinkHandler {
        return VerticalDeepLinkHandler(applicationContext)
    }

    override val name: String
        get() = applicationContext.getString(StringIds.base_product_bike)

    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType> {
        return PAYMENT_PROVIDERS
    }

    override fun getCreateCallActivityIntent(): Intent {
        return BikeHomeActivity.getIntent(applicationContext)
    }

    override fun onClearUserData() {
        // Runs on ApplicationScope rather than the injected scope, so the call returns at once and
        // clearing finishes later.
        ApplicationScope.launch {
            clearUserDataUseCase()
        }
    }

    private val clearUserDataUseCase: ClearBikeDataUseCase by inject()
    private val scope: CoroutineScope by inject()

    override fun pushMessageHandler(): AmlEddForm {
        return AmlEddForm()
    }

    override fun onCreate(context: ApiProvider) {
        applicationContext = context.applicationContext
        // BikeKoin에 context 설정, 공통 모듈 로드 후 BikeKoin 시작
        val bikeKoinInstance = BikeKoinHolder.bikeKoinInstance
        bikeKoinInstance.androidContext(applicationContext)
        // Loads DiModule into the shared KoinManager container, not into the bike instance.
        KoinManager.getKoin().loadModules(listOf(DiModule.module))
        val moduleList = listOf<Module>(
            pluginModule(context),
            dataModule(),
            domainModule(),
            verticalModule(),
            oldBikeModule(),
            ModuleRegistry.consumerModule
        )
        // Starts the bike container last, after its context is set and the shared module is
        // loaded.
        BikeKoinHolder.startBikeKoin(moduleList)
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        scope.launch {
            try {
                val tripStatus = tripStatusUseCase(callId)
                // Only RESERVED opens the reservation screen; every other status, including
                // unexpected ones, opens the riding screen.
                val activityIntent = when (tripStatus) {
                    Trip.Status.RESERVED -> {
                        BikeReservationActivity.getIntent(applicationContext, callId)
                    }
                    else -> {
                        BikeRidingActivity.getIntent(applicationContext, callId)
                    }
                }
                applicationContext.startActivity(activityIntent)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                applicationContext.showFallbackErrorToast(e)
            }
        }
    }

    override fun getCreateCallActivityIntent(
        categoryId: Int,
        selectedCarId: String?
    ): Intent? {
        // selectedCarId is ignored, and the result is never null despite the nullable return type.
        return BikeHomeActivity.getIntent(applicationContext, categoryId)
    }

    /**
     * 마지막으로 사용한 결제수단 ID를 찾는다
     */
    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // Looks up the cached method for this product, restricted to the permitted types, and
        // returns null when none is found.
        return paymentMethodRepository.getLastUsedPaymentMethod(
            productCode = PRODUCT_CODE,
            permittedPaymentMethodTypes = getPermittedPaymentMethodTypes()
        )?.id
    }

    /**
     * 마지막으로 사용한 결제수단을 저장한다
     */
    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod) {
        // Stores only the method's id under PRODUCT_CODE, which is what the debt-collect lookup
        // returns.
        paymentMethodRepository.setLastUsedPaymentMethod(
            productCode = PRODUCT_CODE,
            paymentMethodId = paymentMethod.id
        )
    }

    private val paymentMethodRepository: LastPaymentMethodCache by inject()

    private val tripStatusUseCase : GetTripStatus by inject()

    companion object {
        const val PRODUCT_CODE = "BIKE"
        const val PASS_PAY_TYPE = "BIKE_SUBSCRIPTION"

        /**
         * 허용된 결제수단
         */
        val PAYMENT_PROVIDERS = arrayOf(
            PaymentMethodType.CARD,
            PaymentMethodType.PAYPAL,
            PaymentMethodType.PHONE,
            PaymentMethodType.TPOINT,
            PaymentMethodType.FAMILY_SHARE,
            PaymentMethodType.GLOBAL_CARD,
            PaymentMethodType.TCARD
        )

        /**
         * 패스구매 시 제한된 결제수단
         */
        val PASS_PAYMENT_PROVIDERS = arrayOf(
            PaymentMethodType.CARD,
            PaymentMethodType.PAYPAL,
            PaymentMethodType.PHONE,
            PaymentMethodType.GLOBAL_CARD,
            PaymentMethodType.TCARD
        )
    }
}
