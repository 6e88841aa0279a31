package com.kakao.parking.delegates.payment.v2

import c00.Coupon2
import com.kakao.parking.domain.model.ParkingCoupon
import e8.MavericksState
import e8.PersistState
import ko.LogViewState
import ko.PaymentData
import ko.PaymentDialogInfo
import ko.PaymentResult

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
     * Empty rather than null when there is no payment result.
     */
    val parkingCoupons: List<ParkingCoupon> = paymentResult?.parkingCoupons ?: emptyList()
    /**
     * Coupons need both the option flag and the lot allowing them. With no parking lot known, the
     * lot side counts as allowed.
     */
    val isSupportCouponParkingLot = options.isSupportCoupon && (options.parkingLot?.couponUsable ?: true)
    /**
     * Needs a known parking lot. It is blocked only when selectCouponWhenHasPrice is set and the
     * price is exactly 0.
     */
    val isAvailableSelectCoupon = options.parkingLot != null && !(options.selectCouponWhenHasPrice && options.price == 0L)
}
