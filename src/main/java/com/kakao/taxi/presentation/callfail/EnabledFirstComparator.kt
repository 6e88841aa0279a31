/*
 * Sorts Coupon2 items so enabled ones come first; null arguments throw.
 */
package com.kakao.taxi.presentation.callfail

import payment4.Coupon2

class EnabledFirstComparator : Comparator<Coupon2> {
    override fun compare(o1: Coupon2?, o2: Coupon2?) = compareValues(!o1!!.enabled, !o2!!.enabled)
}
