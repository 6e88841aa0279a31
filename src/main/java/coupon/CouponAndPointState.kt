package coupon

/**
 * How the coupon and point line of a payment sheet looks for the selected payment.
 */
sealed class CouponAndPointState {
    /** Neither coupons nor points can be used (biz calls, or neither is supported). */
    object Hidden : CouponAndPointState()

    /** Points are used for pointAmount won. */
    data class PointUsed(val pointAmount: Long) : CouponAndPointState()

    /** The method takes points but no coupon. */
    object PointOnly : CouponAndPointState()

    /** Coupons and points can be used and no points are used. */
    object CouponOnly : CouponAndPointState()

    /** Points earned by the payment, pointAmount won. */
    data class PointEarned(val pointAmount: Long) : CouponAndPointState()

    /** Only coupons can be used; useCoupon tells whether one is applied. */
    data class CouponChoice(val useCoupon: Boolean) : CouponAndPointState()

    /** Points are refilled automatically by refillAmount won. */
    data class AutoRefill(val useCoupon: Boolean, val refillAmount: Long) : CouponAndPointState()
}
