/*
 * Holds the payment screen's Mavericks state: persisted options, dialog info, last chosen method
 * and coupon, two init flags and the payment result. The body properties are computed once at
 * construction, so each copy() derives them again from the new field values. toString lists only
 * the constructor fields and leaves the derived ones out.
 */
package com.kakao.parking.delegates.payment.v2

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.kakao.parking.delegates.payment.v2.model.LogViewState
import com.kakao.parking.delegates.payment.v2.model.PaymentData
import com.kakao.parking.delegates.payment.v2.model.PaymentDialogInfo
import com.kakao.parking.delegates.payment.v2.model.PaymentResult
import com.kakao.parking.domain.model.ParkingCoupon
import payment4.Coupon2

data class PaymentState(
    @PersistState val options: LogViewState,
    val paymentDialogInfo: PaymentDialogInfo? = null,
    val lastPaymentMethodId: String? = null,
    val lastSelectedCoupon: Coupon2? = null,
    val isCouponInitialized: Boolean = false,
    val isPaymentInitialized: Boolean = false,
    val paymentResult: PaymentResult? = null,
) : MavericksState {

    override fun toString(): String {
        return "PaymentState(options=$options," +
            " paymentDialogInfo=$paymentDialogInfo," +
            " lastPaymentMethodId=$lastPaymentMethodId," +
            " lastSelectedCoupon=$lastSelectedCoupon," +
            " isCouponInitialized=$isCouponInitialized," +
            " isPaymentInitialized=$isPaymentInitialized," +
            " paymentResult=$paymentResult)"
    }

    val paymentData: PaymentData? = paymentResult?.paymentData
    /**
     * Falls back to an empty list when there is no result, so readers never handle null.
     */
    val parkingCoupons: List<ParkingCoupon> = paymentResult?.parkingCoupons ?: emptyList()
    /**
     * When no parking lot is set, couponUsable counts as true, so the result then depends only on
     * options.isSupportCoupon.
     */
    val isSupportCouponParkingLot = options.isSupportCoupon && (options.parkingLot?.couponUsable ?: true)
    /**
     * Example: with a parking lot set, selectCouponWhenHasPrice true and price 0 gives false,
     * while price 1000 gives true.
     */
    val isAvailableSelectCoupon = options.parkingLot != null && !(options.selectCouponWhenHasPrice && options.price == 0L)
}
