/*
 * Maps the coupon and point flags to one discount type label, giving "both" when both are used.
 */
package app.telvelin

import app.di5.WheelKoinAware

internal object DiscountTypeResolver : WheelKoinAware {
    fun getDiscountTiaraType(
        useCoupon: Boolean,
        useTPoint: Boolean,
    ): String = when {
        useCoupon && useTPoint -> "both"
        useTPoint -> "point"
        useCoupon -> "coupon"
        else -> ""
    }
}
