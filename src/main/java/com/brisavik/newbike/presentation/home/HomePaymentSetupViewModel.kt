package com.brisavik.newbike.presentation.home

import app.plugin.di.BikeKoinHolder
import app.usecase5.BikePaymentInfoLoader
import app.usecase5.LastPaymentMethodSaver
import app.usecase5.TripCouponListUseCase
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.brisavik.newbike.domain.model.BikePaymentInfo
import payment4.Coupon2
import payment4.PaymentInfo

/**
 * The payment method (with points and coupons) the bike home rents and reserves with: loaded at
 * start, changed from the payment setup sheet, and stored as the last used one on every change.
 */
class HomePaymentSetupViewModel(
    initState: PaymentState,
    private val setLastUsedPaymentInfo: LastPaymentMethodSaver,
    private val getTripCouponList: TripCouponListUseCase,
    private val getBikePaymentInfo: BikePaymentInfoLoader,
) : MavericksViewModel<PaymentState>(initState) {

    init {
        refreshPaymentInfo()

        onEach(PaymentState::selectedPaymentInfo) {
            if (it == null) return@onEach
            suspend { setLastUsedPaymentInfo.invoke(it.paymentInfo) }.execute { this }
        }
    }

    suspend fun fetchCoupon(): List<Coupon2> = getTripCouponList()

    /**
     * showPaymentDialog is carried into the result: the home opens the payment setup sheet when it
     * is set.
     */
    fun refreshPaymentInfo(showPaymentDialog: Boolean = false) {
        withState { state ->
            if (state.bikePaymentInfoAsync is Loading<*>) return@withState
            suspend {
                getBikePaymentInfo(showPaymentDialog)
            }.execute(retainValue = PaymentState::bikePaymentInfoAsync) { async ->
                // Only a successful fetch replaces the selection.
                val updated = if (async is Success) copy(selectedPaymentInfo = async.invoke()) else this
                updated.copy(bikePaymentInfoAsync = async)
            }
        }
    }

    fun updatePaymentInfo(paymentInfo: PaymentInfo) {
        setState { copy(selectedPaymentInfo = BikePaymentInfo(paymentInfo, false)) }
    }

    companion object : MavericksViewModelFactory<HomePaymentSetupViewModel, PaymentState> {
        override fun create(viewModelContext: ViewModelContext, state: PaymentState): HomePaymentSetupViewModel {
            val koin = BikeKoinHolder.bikeKoinInstance.koin
            return HomePaymentSetupViewModel(state, koin.get(), koin.get(), koin.get())
        }
    }
}
