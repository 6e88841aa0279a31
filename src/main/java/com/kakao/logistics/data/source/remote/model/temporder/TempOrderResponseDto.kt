package com.kakao.logistics.data.source.remote.model.temporder

/**
 * 임시 배차 생성 응답 DTO
 */
data class TempOrderResponseDto(
    /**
     * 임시 배차 정보
     */
    val order: TempOrderDto,
)
