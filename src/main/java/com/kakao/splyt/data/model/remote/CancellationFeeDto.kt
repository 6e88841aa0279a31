/*
 * Holds a cancellation fee as separate consumer and provider fares.
 */
package com.kakao.splyt.data.model.remote

data class CancellationFeeDto(
  val consumer_fare: Long,
  val provider_fare: Long,
)
