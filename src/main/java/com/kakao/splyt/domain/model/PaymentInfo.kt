/*
 * Serializable payment state with an optional card, a currency, estimated fares and a paid flag.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class PaymentInfo(
        val card: Card?,
        val currency: Currency,
        val estimatedFares: List<EstimatedFare>,
        val isPaid: Boolean
) : Serializable
