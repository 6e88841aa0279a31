package com.kakao.taxi.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.GetCallQueries
import app.ongoingcall.OnGoingCallUseCase
import app.taxi.call.TaxiCallViewModel2
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiPaymentMethod
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment3.PaymentMethodStore
import payment4.PaymentInfo
import taxi.usecase.CouponUseCase
import taxi.usecase.RideItemUseCase
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * The reservation confirm screen's view model: the reservation call and the ongoing-call count
 * (from [TaxiCallViewModel2]), the coupon row and the retry of a failed reservation with the last
 * used payment method.
 */
class ReservationViewModel(
    getCallUseCase: GetCallQueries,
    onGoingCallUseCase: OnGoingCallUseCase,
    getRideOptionsUseCase: RideItemUseCase,
    private val getCouponUseCase: CouponUseCase,
) : TaxiCallViewModel2(getCallUseCase, onGoingCallUseCase, getRideOptionsUseCase) {

    var useCoupon = false

    /** 0 stands for "no coupon". */
    var selectedCouponId = 0

    /** Set by the screen; the retry reads the last used payment method from it. */
    var paymentMethodRepository: PaymentMethodStore? = null

    /** The screen emits the current call here on a coupon row tap. */
    val couponClickRxResult = MutableSharedFlow<TaxiCall?>()

    val updateCouponViewCommand = MutableLiveData<TaxiCall>()

    private var couponList: List<Coupon> = emptyList()
    private var call: TaxiCall? = null

    val availableCouponSize: Int get() = couponList.count { it.available }
    val allCouponSize: Int get() = couponList.size

    fun getCoupon(id: Int): Coupon? = couponList.find { it.id == id }

    /** Loads the coupons for the call's fare, then asks the screen to bind the coupon row. */
    fun initPaymentInfo(call: TaxiCall) {
        this.call = call
        viewModelScope.launch { updateCoupon(call) }
    }

    suspend fun updateCoupon(call: TaxiCall?) {
        call ?: return
        couponList = try {
            getCouponUseCase.getCouponList(call.rideItem.getAmount(), arrayListOf(), true, "TAXI")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
            couponList
        }
        updateCouponViewCommand.value = call
    }

    /**
     * A payment setup result: takes its coupon and, when the user changed it, moves the call's
     * coupon on the server from the previous one to the new one (0 is sent as none).
     */
    fun setInitialPaymentInfo(paymentInfo: PaymentInfo, isChanged: Boolean = false) {
        val previousUse = useCoupon
        useCoupon = paymentInfo.isCouponApplied()
        val previous = selectedCouponId
        selectedCouponId = paymentInfo.getAppliedCouponId()?.toInt() ?: 0
        val current = call ?: return
        if (isChanged && previous != selectedCouponId) {
            viewModelScope.launch {
                try {
                    getCouponUseCase.changeCoupon(current.id, "TAXI", previous.takeIf { it != 0 }, selectedCouponId.takeIf { it != 0 })
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.w(e)
                    useCoupon = previousUse
                    selectedCouponId = previous
                }
                updateCouponViewCommand.value = current
            }
        } else {
            updateCouponViewCommand.value = current
        }
    }

    /**
     * Retries a failed reservation: the retry option gets the last used payment method (the
     * personal business one for a business call) and the call is created again; the result
     * arrives as updateTaxiCallCommand or reservationCallFailMessageData.
     */
    fun getLastUsePaymentMethod(option: CallOption, isBiz: Boolean, call: TaxiCall) {
        val store = paymentMethodRepository
        val id = if (isBiz) store?.getLastUsePaymentMethodForPersonalBiz() else store?.getLastUsePaymentMethodForNormal()
        id?.let { option.taxiPaymentMethod = TaxiPaymentMethod(it, option.taxiPaymentMethod?.title, option.taxiPaymentMethod?.available) }
        createRetryCall(option, call)
    }
}
