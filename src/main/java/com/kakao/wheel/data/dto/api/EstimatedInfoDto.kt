/*
 * Estimate of time, distance and fare, with min and max fare bounds.
 */
package com.kakao.wheel.data.dto.api

data class EstimatedInfoDto(
    val time: Int,
    val distance: Int,
    val fare: Int,
    val min_fare: Int,
    val max_fare: Int
)
