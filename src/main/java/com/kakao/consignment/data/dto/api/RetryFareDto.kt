/*
 * Carries the current fare, an optional recommended fare, and an activation delay that defaults to
 * 15 when omitted.
 */
package com.kakao.consignment.data.dto.api

data class RetryFareDto(
    val current_fare: Int,
    val recommend_fare: Int?,
    val activation_delay: Int = 15
)
