package com.kakao.parking.delegates.payment.v2.model

import com.kakao.parking.domain.model.ParkingCoupon

/**
 * What the payment sheet returned: the settled payment, the parking coupons offered with it, and
 * whether points were applied.
 */
data class PaymentResult(
    val paymentData: PaymentData,
    val parkingCoupons: List<ParkingCoupon> = emptyList(),
    val isPointApplied: Boolean = (paymentData.usePoint ?: 0L) > 0L,
)
