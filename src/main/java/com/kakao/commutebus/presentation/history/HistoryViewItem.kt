package com.kakao.commutebus.presentation.history

/**
 * One booking row. Cancelled bookings still appear but cannot open the detail screen.
 */
data class HistoryViewItem(
    val bookingId: String,
    val date: String,
    val summaryInfo: List<Pair<String, String>>,
    val paymentMethod: String,
    val fare: String,
    val isPaymentCancelled: Boolean
)
