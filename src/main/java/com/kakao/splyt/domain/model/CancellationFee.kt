/*
 * Serializable pair of cancellation fee amounts, one for the consumer side and one for the
 * provider side.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class CancellationFee(
    val consumerFare: Long,
    val providerFare: Long
) : Serializable
