/*
 * One page of replies to a reply, with a next-page cursor and counts.
 */
package app.nowhere.model

data class NowHereRepliesOnReplyContainer(
    val items: List<NowHereReplyOnReplyItem> = listOf(),
    val nextCursor: String,
    val remainingTotal: Long,
    val total: Long
)
