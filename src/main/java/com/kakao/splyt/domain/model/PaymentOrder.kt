/*
 * Immutable record of one payment order: total amount, time, card, status and currency, with an
 * optional breakdown into Payments.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable
import java.util.Date

data class PaymentOrder(
    val payments: List<Payments>?,
    val amount: Int,
    val transactedAt: Date,
    val cardName: String,
    val status: PaymentStatus,
    val currency: Currency
) : Serializable
