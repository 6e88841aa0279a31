/*
 * Pairs two integer meter amounts, base and fare, from an API payload.
 */
package com.kakao.wheel.data.dto.api

data class MeterDto(
    val base: Int,
    val fare: Int
)
