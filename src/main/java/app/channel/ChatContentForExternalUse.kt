/*
 * Immutable record of one chat entry with its sequence number, sender kind, message and creation
 * time; translatedMessage defaults to null.
 */
package app.channel

data class ChatContentForExternalUse (
    val id: String,
    val seq: Long,
    val senderType: SenderType,
    val message: ChatMessage,
    val translatedMessage: String? = null,
    val createdAt: Long
) {

    enum class SenderType {
        NOTIFICATION,
        OPPOSITE,
        ME,
        UNKNOWN
    }
}
