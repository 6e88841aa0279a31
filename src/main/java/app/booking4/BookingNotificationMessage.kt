package app.booking4

import app.vertical3.VerticalCode

/**
 * Wraps a list of notification texts, each tagged with the vertical it belongs to.
 */
data class BookingNotificationMessage(
    val messages: List<Message>,
) {
    data class Message(
        val verticalCode: VerticalCode,
        val notification: String,
    )
}
