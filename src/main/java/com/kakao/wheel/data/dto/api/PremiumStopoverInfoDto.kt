/*
 * Holds three required integer fares plus dialog text that may be null.
 */
package com.kakao.wheel.data.dto.api

data class PremiumStopoverInfoDto(
    val default_fare: Int,
    val min_fare: Int,
    val max_fare: Int,
    val dialog_text: String?
)
