/*
 * Holds a reply nested under another reply, with the top-level reply's fields minus pictures,
 * reply count and nested replies, so nesting ends here.
 */
package app.nowhere.model

data class NowHereReplyOnReplyItem(
    val movingStatus: MovingStatus,
    val createdAt: String,
    val deletedAt: String?,
    val deletedByAdmin: Boolean = false,
    val feedId: String,
    val flagCount: Long,
    val id: String,
    val likeCount: Long,
    val parentReplyId: String? = null,
    val reaction: NowHereReaction? = null,
    val text: String,
    val updatedAt: String? = null,
    val user: User,
    val userId: Long
)
