package com.brisavik.newbike.data.model

//쿠폰을 가져올때의 바디 스펙
data class CouponDto(
    val lat: Double,
    val lng: Double,
    val pass_only: Boolean
)
