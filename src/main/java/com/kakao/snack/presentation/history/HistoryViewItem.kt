/*
 * Holds display-ready strings and flags for one history row; only useReason is mutable, so it can
 * be set after construction.
 */
package com.kakao.snack.presentation.history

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
