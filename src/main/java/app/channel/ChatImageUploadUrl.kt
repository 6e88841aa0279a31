/*
 * Immutable value holding a file name together with method and URL strings.
 */
package app.channel

data class ChatImageUploadUrl (
    val fileName: String,
    val method: String,
    val url: String
)
