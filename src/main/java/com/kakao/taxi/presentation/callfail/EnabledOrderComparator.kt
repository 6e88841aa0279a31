/*
 * Orders Coupon2 items enabled-first, because compareValues ranks false before true.
 */
package com.kakao.taxi.presentation.callfail

import payment4.Coupon2

class EnabledOrderComparator : Comparator<Coupon2> {
    override fun compare(o1: Coupon2, o2: Coupon2): Int = compareValues(!o1.enabled, !o2.enabled)
}
