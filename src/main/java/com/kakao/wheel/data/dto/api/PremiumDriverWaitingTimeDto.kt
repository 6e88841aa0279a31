/*
 * Immutable value holder that pairs an integer duration with a waiting flag.
 */
package com.kakao.wheel.data.dto.api

data class PremiumDriverWaitingTimeDto(
    val waiting_duration: Int,
    val is_waiting: Boolean
)
