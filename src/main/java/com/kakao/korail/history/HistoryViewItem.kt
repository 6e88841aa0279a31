/*
 * Immutable row data for one booking in the history list, displayed as strings.
 */
package com.kakao.korail.history

data class HistoryViewItem(
    val bookingId: String,
    val date: String,
    val summaryInfo: List<Pair<String, String>>,
    val paymentMethod: String,
    val fare: String,
    val isPaymentCancelled: Boolean
)
