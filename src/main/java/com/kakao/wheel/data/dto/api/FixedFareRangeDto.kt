/*
 * Bounds a fixed fare with min, max, a warning threshold and a message, all non-null.
 */
package com.kakao.wheel.data.dto.api

data class FixedFareRangeDto(
    val min: Int,
    val max: Int,
    val warn_upper_boundary: Int,
    val message: String
)
