/*
 * Keeps the payment state for a trip: it loads the bike payment info, lets the UI override the
 * selected payment method, and fetches trip coupons on demand. A subscription set up in init saves
 * every non-null selectedPaymentInfo as the last used method. Both the loaded result and a manual
 * choice therefore get persisted through it.
 */
package presentation.home

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.presentation.home.PaymentState
import app.plugin.di.BikeKoinHolder
import payment4.Coupon2
import payment4.PaymentInfo
import app.usecase5.BikePaymentInfoLoader
import app.usecase5.LastPaymentMethodSaver
import app.usecase5.TripCouponListUseCase

class PaymentViewModel(
    initState: PaymentState,
    private val getTripCouponList: TripCouponListUseCase,
    private val setLastUsedPaymentInfo: LastPaymentMethodSaver,
    private val getBikePaymentInfoForTrip: BikePaymentInfoLoader,
) : MavericksViewModel<PaymentState>(initState) {

    init {
        // Persist every newly selected payment method as the last used one.
        onEach(PaymentState::selectedPaymentInfo) { paymentMethod ->
            if (paymentMethod != null) {
                saveLastUsedPaymentInfo(paymentMethod.paymentInfo)
            }
        }
    }

    private fun saveLastUsedPaymentInfo(paymentInfo: PaymentInfo) {
        // The reducer returns this, so saving runs in the view model's scope and leaves the state
        // unchanged.
        suspend { setLastUsedPaymentInfo(paymentInfo) }.execute { this }
    }

    companion object : MavericksViewModelFactory<PaymentViewModel, PaymentState> {
        override fun create(viewModelContext: ViewModelContext, state: PaymentState): PaymentViewModel? {
            // Each scope.get() resolves its dependency from the type of the constructor parameter
            // it fills.
            val scope = BikeKoinHolder.bikeKoinInstance.koin.scopeRegistry.rootScope
            return PaymentViewModel(
                initState = state,
                getTripCouponList = scope.get(),
                setLastUsedPaymentInfo = scope.get(),
                getBikePaymentInfoForTrip = scope.get()
            )
        }
    }

    /**
     * Reads nothing from the state and writes nothing to it; the caller supplies the coroutine.
     */
    suspend fun fetchCoupon(): List<Coupon2> = getTripCouponList()

    fun refreshPaymentInfo(showPaymentSetupDialog: Boolean) {
        withState { state ->
            // A request is already in flight.
            if (state.bikePaymentInfoAsync is Loading) return@withState

            // retainValue keeps the last successful value in bikePaymentInfoAsync during Loading
            // or Fail, so the UI can go on showing the previous info.
            suspend { getBikePaymentInfoForTrip(showPaymentSetupDialog) }.execute(
                retainValue = PaymentState::bikePaymentInfoAsync
            ) { asyncInfo ->
                if (asyncInfo is Success) {
                    // Replacing selectedPaymentInfo here also fires the init subscription, so the
                    // loaded method is saved as the last used one.
                    copy(
                        selectedPaymentInfo = asyncInfo(),
                        bikePaymentInfoAsync = asyncInfo
                    )
                } else {
                    copy(bikePaymentInfoAsync = asyncInfo)
                }
            }
        }
    }

    fun updatePaymentInfo(paymentInfo: PaymentInfo) {
        // Updating the state fires the init subscription, which persists the manually chosen
        // method.
        setState {
            copy(selectedPaymentInfo = BikePaymentInfo(paymentInfo, false))
        }
    }
}
