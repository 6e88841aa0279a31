package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.payment6.VerticalCoupon

/**
 * 쿠폰 패치 함수 레퍼런스
 *
 * BookingViewModel의 fetchCoupons suspend 함수를 위임
 */
internal class CouponFetcherReference(private val receiver: BookingViewModel) :
    suspend () -> List<VerticalCoupon> {
    /**
     * Suspends in the caller's coroutine; exceptions from fetchCoupons propagate unchanged.
     */
    override suspend fun invoke(): List<VerticalCoupon> {
        return receiver.fetchCoupons()
    }
}
