package com.kakao.logistics.data.source.remote.model.coupon

import com.kakao.logistics.data.source.remote.model.order.OrderDto

// 쿠폰 템플릿 응답 DTO (기존 OrderDto의 CouponTemplateDto 사용)
data class CouponTemplateResponseDto(
    val coupon_templates: List<OrderDto.CouponTemplateDto>
)
