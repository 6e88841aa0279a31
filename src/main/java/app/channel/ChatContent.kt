/*
 * One chat entry with its sequence number, sender kind, message and an optional translation that
 * defaults to null.
 */
package app.channel

import java.time.ZonedDateTime

data class ChatContent(
    val id: String,
    val seq: Long,
    val senderType: SenderType,
    val message: ChatMessage,
    val translatedMessage: String? = null,
    val createdAt: ZonedDateTime
) {
    enum class SenderType {
        NOTIFICATION,
        OPPOSITE,
        ME,
        UNKNOWN
    }
}
