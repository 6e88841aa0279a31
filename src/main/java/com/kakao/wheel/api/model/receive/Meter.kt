package com.kakao.wheel.api.model.receive

/**
 * Not Parcelable, unlike the other models here, so it cannot go into a Bundle as it stands.
 */
data class Meter(
    val base: Int,     // 기본요금
    val fare: Int,     //총 미터기요금
)
