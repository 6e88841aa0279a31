package com.kakao.splyt.dto

/**
 * 경로 이용가능 여부 DTO
 * @param available 경로 이용 가능 여부
 */
data class RouteAvailabilityDto(
    val available: Boolean
)
