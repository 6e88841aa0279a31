/*
 * Orders rate-discount coupons with the highest rate first.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.payment6.VerticalCoupon
import java.util.Comparator

// Orders coupons by discount rate, largest first.
class RateDiscountComparator : Comparator<VerticalCoupon> {
    /**
     * Swapped arguments sort descending, so rates 20 and 10 put 20 first; other discount types
     * throw ClassCastException.
     */
    override fun compare(coupon1: VerticalCoupon, coupon2: VerticalCoupon): Int =
        compareValues(
            (coupon2.discount as VerticalCoupon.Discount.RateDiscount).rate,
            (coupon1.discount as VerticalCoupon.Discount.RateDiscount).rate,
        )
}
