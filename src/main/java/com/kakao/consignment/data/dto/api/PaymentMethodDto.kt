/*
 * Groups nullable payment options; only family_share is a var, so it can be reassigned after
 * construction.
 */
package com.kakao.consignment.data.dto.api

data class PaymentMethodDto(
    val card: CardDto?,
    val tcard: TCardDto?,
    val phone: PhoneDto?,
    var family_share: FamilyShareDto?,
    val coupon: ConsignCouponDto?,
    val use_tpoint: Boolean?,
    val biz_discount_info: BizDiscountInfoDto?
)
