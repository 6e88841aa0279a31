package com.kakao.taxi.model

/**
 * 결제방식 + 결제상세
 */
data class TaxiPaymentInfoMethod(
    // 쿠폰
    val taxiSelectedCoupon: Coupon? = null,
    // TPoint 적용 여부
    val tPointApplied: Boolean = false,
    // TPoint 적용할 값
    val tPointValue: Int = 0,
    // 적용 가능한 TPoint
    val tPointTotalAvailableAmount: Int = 0,
    // 통행료
    val tollFare: Int = 0,
    // 플랫폼
    val platformCommission: Int = 0,
    // taxi 가격
    val originPrice: Int = 0,
    // 상세 문구
    val paymentInfoText: String = "",
    val hasCreditCard: Boolean = false,
    val cardListSize: Int
)
