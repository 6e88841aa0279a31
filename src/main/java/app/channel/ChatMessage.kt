/*
 * Message content tagged by type; url is optional and defaults to null.
 */
package app.channel

data class ChatMessage (
    val type: MessageType,
    val content: String,
    val url: String? = null
) {
    enum class MessageType {
        TEXT, IMAGE, UNKNOWN
    }
}
