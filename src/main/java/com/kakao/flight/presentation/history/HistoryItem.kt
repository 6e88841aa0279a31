package com.kakao.flight.presentation.history

/**
 * One flight booking of the history list. Cancelled bookings still appear but cannot open the
 * detail screen.
 */
data class HistoryItem(
    val bookingId: String,
    val date: String,
    val summaryInfo: List<Pair<String, String>>,
    val paymentMethod: String,
    val fare: String,
    val isPaymentCancelled: Boolean
)
