package com.kakao.splyt.dto

/**
 * 위치 DTO
 * @param latitude 위도
 * @param longitude 경도
 */
data class PositionDto(
    val latitude: Double,
    val longitude: Double,
    val bearing: Int
)
