/*
 * Pairs a list of ChatContent entries with the ChatPageable values describing them.
 */
package app.channel

data class ChatPage(
    val chatPageable: ChatPageable,
    val chatContents: List<ChatContent>,
)
