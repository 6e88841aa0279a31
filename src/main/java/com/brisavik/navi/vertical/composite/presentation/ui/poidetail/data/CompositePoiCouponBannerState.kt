package com.brisavik.navi.vertical.composite.presentation.ui.poidetail.data

/**
 * The coupon banner at the bottom of the place detail: hidden, or showing the best coupon's
 * offer (PoiDetailStateMapper.createCouponBannerState picks it).
 */
sealed class CompositePoiCouponBannerState {
    data object Hidden : CompositePoiCouponBannerState()

    data class CouponBannerActive(
        val couponId: String,
        val message: String,
    ) : CompositePoiCouponBannerState()

    companion object {
        val mockData: CompositePoiCouponBannerState = CouponBannerActive(couponId = "1", message = "3,000원 할인 쿠폰")
    }
}
