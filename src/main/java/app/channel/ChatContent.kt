package app.channel

import SG.t

data class ChatContent(
    val id: String,
    val seq: Long,
    val senderType: SenderType,
    val message: ChatMessage2,
    val translatedMessage: String? = null,
    val createdAt: t
) {
    enum class SenderType {
        NOTIFICATION,
        OPPOSITE,
        ME,
        UNKNOWN
    }
}
