package com.kakao.parking.delegates.payment.v2

import app.koin.KoinManager
import app.payment.PaymentSetupConfig
import app.payment3.PaymentContext
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.delegates.payment.v2.model.LogArgs
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.delegates.payment.v2.model.PaymentDialogInfo
import com.kakao.parking.delegates.payment.v2.model.PaymentResult
import payment4.PaymentInfo
import payment4.PaymentProviders.PaymentMethodType2

/**
 * The state behind the payment delegate of the older parking plugin: the sheet's options, what
 * the sheet was last opened with, and what the user settled on there.
 */
class PaymentViewModel(initialState: PaymentState) : MavericksViewModel<PaymentState>(initialState) {

    /** The payment providers the parking plugin permits, as it registers them in Koin. */
    private val permittedProviders: List<PaymentMethodType2>
        get() = KoinManager.getKoin().get<Array<PaymentMethodType2>>().toList()

    fun updateOptions(reducer: LogViewState.() -> LogViewState) = setState {
        copy(options = options.reducer())
    }

    /**
     * Loads what the sheet opens with: the last chosen payment method (or the last used one),
     * with points and coupons as the options allow.
     */
    suspend fun loadPaymentInfo(state: PaymentState): Result<Pair<PaymentInfo, PaymentSetupConfig>> =
        PaymentContext.getInitialPaymentInfo(
            verticalCode = ParkingPlugin.PRODUCT_CODE,
            preferredPaymentMethodId = state.lastPaymentMethodId ?: state.options.paymentMethod,
            permittedPaymentProviders = permittedProviders,
            pointSupport = state.options.showPoint && state.options.isPointSupported,
            couponSupport = state.options.showCoupon && state.isSupportCouponParkingLot,
        )

    fun setDialogInfo(info: PaymentDialogInfo) = setState { copy(paymentDialogInfo = info) }

    /** Keeps what the sheet settled on; its method becomes the one the sheet opens with next. */
    fun setPaymentInfo(paymentInfo: PaymentInfo) = setState {
        val data = paymentInfo.toPaymentData(options.price)
        copy(
            paymentResult = PaymentResult(paymentData = data, parkingCoupons = parkingCoupons),
            lastPaymentMethodId = data.method?.id,
            lastSelectedCoupon = paymentInfo.coupon,
            isPaymentInitialized = true,
            isCouponInitialized = true,
        )
    }

    /** Forgets the chosen payment method, so the next load takes the last used one again. */
    fun resetPaymentId() = setState { copy(lastPaymentMethodId = null) }

    companion object : MavericksViewModelFactory<PaymentViewModel, PaymentState> {
        override fun initialState(viewModelContext: ViewModelContext): PaymentState =
            PaymentState(options = (viewModelContext.args as? LogArgs)?.options ?: LogViewState())
    }
}

/**
 * The payment data for a sheet result: the chosen method and coupon, on the item's price.
 */
internal fun PaymentInfo.toPaymentData(price: Long): PaymentData = PaymentData(
    method = paymentMethod(),
    price = price,
    finalPrice = price,
    useCouponId = coupon?.id,
    useCouponName = coupon?.name,
    isCouponInitialized = true,
)
