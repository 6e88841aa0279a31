package com.kakao.taxi.ui

import kotlin.jvm.functions.Function1

/**
 * Serves wherever a coupon-id callback is required but no action is wanted.
 */
object CouponIdHandler : Function1<String, Unit>
{
    override fun invoke(couponId: String) {
        // The coupon id is intentionally ignored.
    }
}
