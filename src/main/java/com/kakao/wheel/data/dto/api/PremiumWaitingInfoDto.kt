/*
 * Immutable holder of three required integers, with no default values.
 */
package com.kakao.wheel.data.dto.api

data class PremiumWaitingInfoDto(
    val free_min: Int,
    val additional_min: Int,
    val additional_fare: Int
)
