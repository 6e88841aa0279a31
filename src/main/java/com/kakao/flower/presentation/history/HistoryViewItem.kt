/*
 * One row of order history for display: identifiers, date, summary label-value pairs, payment
 * text, flags and tags. Only useReason can change after construction.
 */
package com.kakao.flower.presentation.history

data class HistoryViewItem(
    val orderId: String,
    val verticalOrderId: String,
    val date: String,
    val summaryInfo: List<Pair<String, String>>,
    val paymentMethod: String,
    val cost: String,
    val isPaymentCancelled: Boolean,
    val isBiz: Boolean,
    val tags: List<String> = emptyList(),
    var useReason: String? = null
)
