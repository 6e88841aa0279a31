/*
 * A cancellation fee as two Long amounts, one for the consumer and one for the provider.
 */
package com.kakao.splyt.data.dto

data class CancellationFeeDto(
    val consumer_fare : Long,
    val provider_fare : Long,
)
