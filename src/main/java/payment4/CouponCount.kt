/*
 * Holds a count of usable coupons, defaulting to zero when omitted.
 */
package payment4

data class CouponCount(val usableCouponCount: Long = 0)
