/*
 * Holds one message with its writer, content type, contents and time; toString prints the name
 * Message instead of Message2.
 */
package app.model

import java.util.Date

data class Message2(
    val id: String,
    val writer: UserRole,
    val type: ContentType,
    val contents: Contents,
    val createAt: Date
) {
    override fun toString(): String =
        "Message(id=$id, writer=$writer, type=$type, contents=$contents, createAt=$createAt)"
}
