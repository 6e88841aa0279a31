/*
 * Pairs a chat template's identifier with its text.
 */
package app.chat

data class ChatTemplate(
    val templateId: String,
    val txt: String
)
