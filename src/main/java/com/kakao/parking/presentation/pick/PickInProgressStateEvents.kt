package com.kakao.parking.presentation.pick

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.parking.data.model.DiscountPolicy
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.Pick
import com.kakao.parking.data.model.PickState
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.domain.model.PickInProgressData

/*
 * The names PickInProgressFragment reads PickInProgressState by, pointed at the state's members.
 */

/** The pick's lot, once the pick is loaded. */
val PickInProgressState.parkingLot: ParkingLot?
    get() = getParkingLot()

/** The price is being fetched again while the pick is shown. */
val PickInProgressState.priceLoading: Boolean
    get() = isLoadingPrice()

/** The pick itself is being loaded (not only its price). */
val PickInProgressState.loading: Boolean
    get() = isLoading()

/**
 * The qualification discount is applied (exit is blocked until the user leaves by the gate): the
 * toolbar then leads home and the price is no longer polled.
 */
val PickInProgressState.showHomeButton: Boolean
    get() = pick()?.blockExit ?: false

val PickInProgressState.savedPaymentMethodId: String?
    get() = getSavedPaymentMethodId()

/** Each fetch of the pick; a loaded pick leads to the screen of its state. */
val PickInProgressState.pickResult: Async<Pick>
    get() = pick

/** A change of the pick's state that a push announced. */
val PickInProgressState.pickStateEvent: Async<PickState?>
    get() = pickStateChangeEvent

val PickInProgressState.snackMessage: Async<String>
    get() = showMessageAtTopEvent

val PickInProgressState.snackMessageRes: Async<Int>
    get() = showResourceMessageAtTopEvent

val PickInProgressState.enterToastEvent: Async<PickInProgressData>
    get() = showEnterMessageEvent

/** The payment data the server settled on (after the payment sheet or an applied coupon). */
val PickInProgressState.paymentDataRefresh: Async<PaymentData>
    get() = updatePaymentEvent

/** The qualification discount's policy to confirm; an event without a policy shows nothing. */
val PickInProgressState.qualDiscountPopupEvent: Async<DiscountPolicy>
    get() = when (val event = showQualDiscountPolicyEvent) {
        is Success -> event()?.let { Success(it) } ?: Uninitialized
        is Fail -> Fail(event.error)
        is Loading -> Loading()
        else -> Uninitialized
    }

/** The args' flag that the screen opens with the "entered" toast. */
val PickInProgressArgs.toastEnter: Boolean
    get() = isToastEnter

/**
 * A coupon can still be used on this payment: the coupons are loaded, none is applied yet and the
 * chosen method takes coupons.
 */
val PaymentData.availableCoupon: Boolean
    get() = isCouponInitialized && !isCouponApplied && method?.supportCoupon != false
