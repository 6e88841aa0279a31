/*
 * Cancellation fee split into a consumer amount and a provider amount, both held as whole-number
 * Longs.
 */
package com.kakao.splyt.dto

data class CancellationFeeDto(
    val consumer_fare: Long,
    val provider_fare: Long
)
