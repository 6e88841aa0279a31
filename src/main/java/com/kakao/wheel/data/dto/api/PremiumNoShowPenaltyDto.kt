/*
 * Immutable pair of two required integers, min and fare, with no defaults.
 */
package com.kakao.wheel.data.dto.api

data class PremiumNoShowPenaltyDto(
    val min: Int,
    val fare: Int
)
