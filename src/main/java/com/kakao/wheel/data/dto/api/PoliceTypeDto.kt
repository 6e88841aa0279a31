/*
 * Carries a type and its value as a pair of strings.
 */
package com.kakao.wheel.data.dto.api

data class PoliceTypeDto(
    val type: String,
    val value: String
)
