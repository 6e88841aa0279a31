package com.kakao.logistics.data.source.remote.model.pickupmethod

/**
 * 픽업 방법 목록 응답 모델
 * @param pickup_methods 픽업 방법 리스트
 */
data class PickupMethodsResponseDto(
    val pickup_methods: List<PickupMethodDto>
)
