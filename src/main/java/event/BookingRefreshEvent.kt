package event

import app.vertical3.VerticalCode

/**
 * Posted on the composite EventBus when a booking changed elsewhere (a push, the host); an open
 * booking screen refreshes on it.
 */
data class BookingRefreshEvent(val verticalCode: VerticalCode, val bookingId: String)
