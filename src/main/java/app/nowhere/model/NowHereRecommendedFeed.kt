/*
 * Plain data holder for one recommended feed entry, with its type, moving status, counts, text,
 * author and post status. Category and thumbnails are optional.
 */
package app.nowhere.model

import post.model.ContentType
import post.model.PostStatus

data class NowHereRecommendedFeed(
    val id: String,
    val type: ContentType,
    val movingStatus: MovingStatus,
    val categoryId: String? = null,
    val likeCount: Long,
    val pictureThumbnailUrls: List<String> = listOf(),
    val replyCount: Long,
    val text: String,
    val user: User,
    val userId: String,
    val status: PostStatus
)
