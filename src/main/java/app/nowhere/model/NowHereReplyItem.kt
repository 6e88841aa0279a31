/*
 * Holds one reply to a feed post with its author, counts, pictures, an optional reaction and
 * optional nested replies.
 */
package app.nowhere.model

/**
 * Unlike the other nullable fields, deletedAt has no default, so every caller must pass it, even
 * as null.
 */
data class NowHereReplyItem(
    val movingStatus: MovingStatus,
    val createdAt: String,
    val deletedAt: String?,
    val deletedByAdmin: Boolean = false,
    val feedId: String,
    val flagCount: Long,
    val id: String,
    val likeCount: Long,
    val parentReplyId: String? = null,
    val pictureThumbnailUrls: List<String> = emptyList(),
    val pictureUrls: List<String> = emptyList(),
    val reaction: NowHereReaction? = null,
    val replies: NowHereRepliesOnReplyContainer? = null,
    val replyCount: Long,
    val text: String,
    val updatedAt: String? = null,
    val user: User,
    val userId: Long
)
