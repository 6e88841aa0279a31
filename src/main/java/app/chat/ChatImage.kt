/*
 * Holds an access key that refers to one chat image.
 */
package app.chat

data class ChatImage(
    val accessKey: String
)
