/*
 * Orders amount-discount coupons with the largest amount first.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.payment6.VerticalCoupon
import java.util.Comparator

// Orders coupons by discount amount, largest first.
class AmountDiscountComparator : Comparator<VerticalCoupon> {
    /**
     * Swapped arguments give descending order, so an amount of 500 comes before 300; any other
     * discount type throws ClassCastException.
     */
    override fun compare(coupon1: VerticalCoupon, coupon2: VerticalCoupon): Int =
        compareValues(
            (coupon2.discount as VerticalCoupon.Discount.AmountDiscount).amount,
            (coupon1.discount as VerticalCoupon.Discount.AmountDiscount).amount,
        )
}
