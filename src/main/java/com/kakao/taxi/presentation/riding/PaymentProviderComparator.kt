/*
 * Orders coupons with enabled ones first, since false sorts before true.
 */
package com.kakao.taxi.presentation.riding

import payment4.Coupon2

class PaymentProviderComparator<T> : Comparator<Coupon2> {
    override fun compare(s1: Coupon2, s2: Coupon2) = compareValues(!s1.enabled, !s2.enabled)
}
