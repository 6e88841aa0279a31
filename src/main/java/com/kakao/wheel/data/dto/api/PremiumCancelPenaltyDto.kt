/*
 * Immutable premium cancel penalty carrying two non-null Int values, min and fare.
 */
package com.kakao.wheel.data.dto.api

data class PremiumCancelPenaltyDto(
    val min: Int,
    val fare: Int,
)
