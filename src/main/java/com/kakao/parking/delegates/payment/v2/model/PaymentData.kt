package com.kakao.parking.delegates.payment.v2.model

import java.io.Serializable
import payment4.PaymentProviders.PaymentMethod2

/**
 * What the payment sheet of the older parking plugin settled on: the chosen payment method, the
 * price before and after discounts, and the point and coupon applied to it.
 */
data class PaymentData(
    val method: PaymentMethod2? = null,
    val price: Long? = null,
    val finalPrice: Long? = null,
    val usePoint: Long? = null,
    val useCoupon: Long? = null,
    val useCouponId: String? = null,
    val useCouponName: String? = null,
    val isCouponApplied: Boolean = useCouponId != null,
    val isCouponInitialized: Boolean = false,
) : Serializable
