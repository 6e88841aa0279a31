/*
 * Orders coupons by expiry instant, earliest first: expiries at 1000 and 2000 epoch milliseconds
 * put the 1000 coupon ahead.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.payment6.VerticalCoupon
import java.util.Comparator

class ExpiredAtComparator : Comparator<VerticalCoupon> {
    override fun compare(coupon1: VerticalCoupon, coupon2: VerticalCoupon): Int =
        (coupon1.expiredAt.toEpochMilli())
            .compareTo(coupon2.expiredAt.toEpochMilli())
}
