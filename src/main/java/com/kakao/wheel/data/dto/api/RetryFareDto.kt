/*
 * Carries a current fare, an optional recommended fare and optional title and body text, with
 * activation_delay set to 15 when the constructor omits it.
 */
package com.kakao.wheel.data.dto.api

data class RetryFareDto(
    val current_fare: Int,
    val recommend_fare: Int?,
    val activation_delay: Int = 15,
    val title: String?,
    val body: String?
)
