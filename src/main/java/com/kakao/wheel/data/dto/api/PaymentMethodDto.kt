/*
 * Mutable set of payment options where every property is a nullable var, so any option may be
 * absent or reassigned.
 */
package com.kakao.wheel.data.dto.api

data class PaymentMethodDto(
    var card: CardDto?,
    var tcard: TCardDto?,
    var phone: PhoneDto?,
    var familyShare: FamilyShareDto?,
    var tpoint: TPointDto?,
    var coupon: WheelCouponDto?,
    var use_tpoint: Boolean?
)
