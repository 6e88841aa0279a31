/*
 * Connects the rental car product to a host plugin system. It reports the product id, display name
 * and allowed payment types, and it reads and writes the last used payment method under
 * PRODUCT_CODE. It also builds intents for ScreenDispatcherActivity and opens the active booking
 * screen in a coroutine, showing a toast and logging if that fails. onCreate must run first: it
 * stores the lateinit context and starts Koin, and the injected properties resolve from that Koin
 * instance.
 */
package com.kakao.rentcar.vertical

import android.content.Intent
import app.api5.ApiProvider
import com.kakao.rentcar.rental.presentation.screendispatcher.ScreenDispatcherActivity
import com.kakao.rentcar.rental.presentation.screendispatcher.BookingInfo
import com.kakao.rentcar.rental.presentation.screendispatcher.BookingInfo.BookingType
import com.kakao.t.plugin.VerticalPlugin
import app.di3.ModuleRegistry
import app.deeplink4.DeepLinkHandler
import app.di22.executorModule
import app.di22.pluginModule
import app.sharing.ui.rentcarDataModule
import com.kakao.rentcar.presentation.inbooking.olderInBookingModule
import app.sharing.ui.rentcarRepositoryModule
import app.sharing.ui.rentcarUseCaseModule
import app.sharing.ui.sharingDataModule
import app.sharing.ui.sharingRepositoryModule
import app.sharing.ui.sharingUseCaseModule
import app.di22.verticalDataModule
import app.di22.verticalRepositoryModule
import app.di22.verticalUseCaseModule
import app.displaycategory.DisplayCategory
import app.error.getDefaultMessage
import app.api7.PluginFeatures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.messaging.MessageReceiver
import org.koin.dsl.module
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.paymentmethod.repository.LastPaymentMethodCache
import app.rental.launch.KoinStarter
import app.rental.launch.RentalDeepLinkHandler
import app.rental.launch.notCarSharing
import com.kakao.taxi.R
import app.util.ApplicationScope
import timber.log.Timber
import app.ui.util.toast
import app.rentcar.usecase.ClearSearchHistoryUseCase
import java.util.concurrent.CancellationException

class RentcarPlugin : VerticalPlugin, PluginFeatures, VerticalKoinComponent {

    /**
     * Set only in onCreate; reading name or any intent-building method before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: ApiProvider

    /**
     * Koin's inject() is lazy, so these resolve on first access and need KoinStarter to have
     * started Koin in onCreate.
     */
    private val coroutineScope: CoroutineScope by KoinStarter.instance.koin.inject()
    /**
     * Invoked directly as a function in onClearUserData.
     */
    private val sessionRepository: ClearSearchHistoryUseCase by KoinStarter.instance.koin.inject()
    private val paymentRepository: LastPaymentMethodCache by KoinStarter.instance.koin.inject()

    private val productId = PRODUCT_CODE

    override val id: String get() = productId

    /**
     * Read from resources on each access, so it follows the current locale.
     */
    override val name: String
        get() = context.applicationContext.getString(R.string.rentcar_product_name)

    /**
     * Builds a new array on each call in list order: CARD, TPOINT, FAMILY_SHARE, TCARD.
     */
    override fun getPermittedPaymentMethodTypes(): Array<PaymentMethodType2> =
        PAYMENT_PROVIDERS.toTypedArray()

    override suspend fun getLastPaymentMethodForDebtCollect(): String? {
        // The lookup is limited to the permitted types, and the result is null when the cache has
        // no match.
        return paymentRepository.getLastUsedPaymentMethod(PRODUCT_CODE, getPermittedPaymentMethodTypes())?.id
    }

    override suspend fun updateLastPaymentMethod(paymentMethod: PaymentMethod2) {
        // Only the method's id is stored, keyed by PRODUCT_CODE.
        paymentRepository.setLastUsedPaymentMethod(PRODUCT_CODE, paymentMethod.id)
    }

    override fun getCreateCallActivityIntent(): Intent {
        return ScreenDispatcherActivity.getIntent(context.applicationContext)
    }

    override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent? {
        return ScreenDispatcherActivity.getIntent(context.applicationContext, categoryId = categoryId)
    }

    override fun deepLinkHandler(): DeepLinkHandler {
        return RentalDeepLinkHandler(context.applicationContext)
    }

    override fun pushMessageHandler(): MessageReceiver {
        return RentcarPushMessageHandler()
    }

    override fun onActiveCall(callId: String, category: DisplayCategory?) {
        // Shadows the property with the application context, so the coroutine captures only that.
        val context = context.applicationContext
        coroutineScope.launch {
            val result = try {
                val intent = ScreenDispatcherActivity.getIntent(
                    context,
                    bookingInfo = BookingInfo(
                        callId,
                        if (callId.notCarSharing()) BookingType.RENTCAR else BookingType.SHARING
                    )
                )
                context.startActivity(intent)
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Cancellation is passed on so the coroutine can stop normally
                throw e
            } catch (e: Throwable) {
                // Any other failure, including one from startActivity, becomes a failed Result
                // instead of propagating into coroutineScope.
                Result.failure(e)
            }
            // The user sees the default error message, and the cause is logged wrapped in
            // RentcarNonFatalException.
            result.onFailure {
                context.toast(it.getDefaultMessage(context, false))
                Timber.e(RentcarNonFatalException(it))
            }
        }
    }

    override fun onCreate(context: ApiProvider) {
        // Must be assigned before anything reads context, including pluginModule below.
        this.context = context

        // The modules are registered together in one Koin start; the last module adds a MainScope
        // singleton.
        KoinStarter.startKoin(
            context.applicationContext,
            listOf(
                ModuleRegistry.consumerModule,
                verticalDataModule,
                verticalRepositoryModule,
                verticalUseCaseModule,
                rentcarUseCaseModule,
                rentcarRepositoryModule,
                rentcarDataModule,
                olderInBookingModule,
                executorModule,
                sharingUseCaseModule,
                sharingRepositoryModule,
                sharingDataModule,
                pluginModule(context),
                module {
                    single { MainScope() }
                }
            )
        )
    }

    override fun onClearUserData() {
        // Clearing runs asynchronously, so super.onClearUserData runs without waiting for it.
        ApplicationScope.launch {
            sessionRepository()
        }

        super.onClearUserData()
    }

    companion object {
        const val PRODUCT_CODE = "RENTCAR"
        const val PURPOSE_CODE = "rentcar"
        internal const val SEARCH_RESULT_CONTAINER_PRODUCT_CODE = "DEFAULT"
        internal const val CAR_SHARING_BOOKING_ID_PREFIX = "CAR_SHARING_"
        /**
         * Expands to "CAR_SHARING_USER_VERIFY".
         */
        internal const val CAR_SHARING_SHOWING_AT_WITH_OCR = "${CAR_SHARING_BOOKING_ID_PREFIX}USER_VERIFY"
        /**
         * Expands to "CAR_SHARING_USER_VERIFY_EX_OCR".
         */
        internal const val CAR_SHARING_SHOWING_AT_WITHOUT_OCR = "${CAR_SHARING_BOOKING_ID_PREFIX}USER_VERIFY_EX_OCR"

        /**
         * getPermittedPaymentMethodTypes copies this list, keeping its order.
         */
        val PAYMENT_PROVIDERS = listOf(
            PaymentMethodType2.CARD,
            PaymentMethodType2.TPOINT,
            PaymentMethodType2.FAMILY_SHARE,
            PaymentMethodType2.TCARD
        )
    }
}
