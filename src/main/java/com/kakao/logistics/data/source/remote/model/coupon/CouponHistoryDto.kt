package com.kakao.logistics.data.source.remote.model.coupon

// 쿠폰 히스토리 DTO
data class CouponHistoryDto(
    val id: Int,
    val available: Boolean,
    val status: String
)
