package com.kakao.parking.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.koin.KoinManager
import app.payment3.PaymentContext
import com.kakao.library.paymentdialog.CommonCoupon
import com.kakao.library.paymentdialog.PaymentSetupResult
import com.kakao.library.paymentdialog.PaymentSupport
import com.kakao.library.paymentdialog.SupportType
import com.kakao.parking.ParkingPlugin
import kotlinx.coroutines.launch
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import timber.log.Timber

/**
 * The payment setup of the older parking price screens (SelectPrice*): the method, coupon and T
 * point use that a reservation pays with, for the lot and the amount of the chosen ticket. Each
 * [update] or [fetchResult] loads the payment info again and publishes the result, paired with
 * whether it is shown in the calculator.
 */
class ParkingPaymentSetupViewModel : ViewModel() {

    /** What the user (or the screen's defaults) chose so far. */
    data class State(
        val paymentMethodId: String? = null,
        val coupon: CommonCoupon? = null,
        val fixedCoupon: Boolean = false,
        val supportCoupon: Boolean = false,
        val supportPoint: Boolean = false,
        val usePoint: Boolean? = null,
        /** The method unpaid debts were settled with, which is then the one used. */
        val debtResult: PaymentMethod2? = null,
    ) {
        /**
         * The screen's default setup: the lot's [coupon] (fixed where [isDefault]) and the T point
         * use [usePoint]; what is null keeps the current choice.
         */
        fun applyDefault(coupon: CommonCoupon?, isDefault: Boolean, usePoint: Boolean?): State =
            copy(coupon = coupon ?: this.coupon, fixedCoupon = isDefault, usePoint = usePoint ?: this.usePoint)

        /** After unpaid debts were settled with [paymentMethod], that method is the one used. */
        fun applyDebt(paymentMethod: PaymentMethod2): State = copy(debtResult = paymentMethod)
    }

    private var state = State()
    private var parkingLotId: String? = null
    private var originAmount: Long = 0L
    private var showCalculatorResult: Boolean = false

    private val _result = MutableLiveData<Pair<PaymentSetupResult, Boolean>>()
    val result: LiveData<Pair<PaymentSetupResult, Boolean>> = _result

    private val _setupCanceled = MutableLiveData<Unit>()

    /** Emits when the payment setup was closed without a choice. */
    val setupCanceled: LiveData<Unit> = _setupCanceled

    private val _fetchFailed = MutableLiveData<Throwable>()

    /** Emits when the payment info for the setup could not be loaded. */
    val fetchFailed: LiveData<Throwable> = _fetchFailed

    /** The payment setup sheet was closed without a choice. */
    fun cancelSetup() {
        _setupCanceled.value = Unit
    }

    /** The parking lot whose coupons apply. */
    fun setParkingLotId(parkingLotId: String?) {
        this.parkingLotId = parkingLotId
    }

    /** The price before discounts, that coupons and points are taken off. */
    fun setOriginAmount(amount: Number) {
        originAmount = amount.toLong()
    }

    fun setSupportCoupon(support: SupportType) {
        setSupportCoupon(support.isSupported)
    }

    fun setSupportCoupon(support: PaymentSupport) {
        setSupportCoupon(support.isSupported)
    }

    fun setSupportCoupon(support: Boolean) {
        state = state.copy(supportCoupon = support)
    }

    fun setSupportPoint(support: SupportType) {
        setSupportPoint(support.isSupported)
    }

    fun setSupportPoint(support: PaymentSupport) {
        setSupportPoint(support.isSupported)
    }

    private fun setSupportPoint(support: Boolean) {
        state = state.copy(supportPoint = support, usePoint = state.usePoint.takeIf { support })
    }

    /** Whether the next result is shown in the calculator. */
    fun setShowCalculatorResult(show: Boolean) {
        showCalculatorResult = show
    }

    /** Changes the setup with [block] and loads the result once. */
    fun update(block: (State) -> State) {
        state = block(state)
        fetchResult()
    }

    /** Loads the payment info for the current setup and publishes the result. */
    fun fetchResult() {
        val showInCalculator = showCalculatorResult
        val current = state
        viewModelScope.launch {
            PaymentContext.getInitialPaymentInfo(
                verticalCode = ParkingPlugin.PRODUCT_CODE,
                preferredPaymentMethodId = current.debtResult?.id ?: current.paymentMethodId,
                permittedPaymentProviders = KoinManager.getKoin().get<Array<PaymentMethodType2>>().toList(),
                pointSupport = current.supportPoint,
                couponSupport = current.supportCoupon,
                preferUseTPoint = current.usePoint == true,
            ).onSuccess { (info, _) ->
                val method = info.paymentMethod()
                if (method == null) {
                    _result.value = PaymentSetupResult.Empty to showInCalculator
                } else {
                    state = state.copy(paymentMethodId = method.id)
                    _result.value = PaymentSetupResult.MethodSelected(
                        paymentMethod = method,
                        couponId = current.coupon?.id ?: info.getAppliedCouponId(),
                        useTPoint = info.isPointEnabled(),
                    ) to showInCalculator
                }
            }.onFailure {
                Timber.e(it, "payment setup of lot $parkingLotId ($originAmount)")
                _fetchFailed.value = it
            }
        }
    }
}
