package com.kakao.logistics.data.source.remote.model.pickupmethod

/**
 * 픽업 방법 정보 DTO
 * @param type 픽업 타입
 * @param info 픽업 방법 설명
 */
data class PickupMethodDto(
    val type: String,
    val info: String
)
