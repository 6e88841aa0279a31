/*
 * Response holding a non-null list of PoliceTypeDto entries and a non-null emergency_service_on
 * flag.
 */
package com.kakao.wheel.data.dto.api

data class PoliceResponseDto(
    val types: List<PoliceTypeDto>,
    val emergency_service_on: Boolean
)
