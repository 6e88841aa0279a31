/*
 * Declares suspending feed operations: posting, editing and deleting feeds and replies, liking and
 * bookmarking, cursor-paged reads of replies and own postings, filtered feed search, and category
 * and keyword checks. Many reads return nullable results, so callers must handle a missing item or
 * page, and refresh and removal events are exposed as flows for observers.
 */
package app.feed

import com.kakao.t.library.core.model.Location
import app.feed2.FeedType
import app.nowhere.model.CategoryItem
import app.nowhere.model.FeedPage
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereReaction
import app.nowhere.model.ReplyPagingModel
import app.nowhere.model.SafeKeyword
import kotlinx.coroutines.flow.Flow
import post.model.SortOrder
import java.io.File

interface FeedApi {
    /**
     * includeReplies defaults to false, and the nullable result means callers must handle a
     * missing feed.
     */
    suspend fun getFeedItem(feedId: String, includeReplies: Boolean=false): NowHereFeedItem?

    suspend fun postFeed(categoryId: String, hCode: String?, location: Location, images: List<File> = emptyList(), poiId: String?, text: String): NowHereFeedItem?

    suspend fun updateFeed(id: String, categoryId: String, text: String): NowHereFeedItem?

    suspend fun deleteFeed(id: String)

    /**
     * Each like, unlike, bookmark and unbookmark call returns a non-null NowHereReaction, unlike
     * the nullable item reads.
     */
    suspend fun likeFeed(id: String): NowHereReaction

    suspend fun undoLikedFeed(id: String): NowHereReaction

    suspend fun bookmarkFeed(id: String): NowHereReaction

    suspend fun undoBookmarkFeed(id: String): NowHereReaction

    suspend fun postReply(feedId: String, location: Location, images: List<File> = emptyList(), text: String): NowHereFeedItem

    suspend fun postNestedReply(replyId: String, location: Location, images: List<File> = emptyList(), text: String): NowHereFeedItem

    /**
     * Reply reads page by a size and a nullable cursor, and the returned page model is itself
     * nullable.
     */
    suspend fun getFeedReplies(feedId: String, size: Int, cursor: String?): ReplyPagingModel?

    suspend fun getNestReplies(replyId: String, size: Int, cursor: String?): ReplyPagingModel?

    suspend fun getReplyItem(replyId: String): NowHereFeedItem?

    suspend fun updateReply(id: String, text: String): NowHereFeedItem

    suspend fun likeReply(replyId: String): NowHereReaction

    suspend fun undoLikeReply(replyId: String): NowHereReaction

    suspend fun deleteReply(id: String)

    /**
     * Every filter is optional except pagingDate, which has no default; sort defaults to the value
     * of SortOrder.LATEST, size to 30 and located to false.
     */
    suspend fun fetchFeeds(
        query: String? = null,
        hCode: String? = null,
        poiCode: String? = null,
        categoryId: String? = null,
        location: String? = null,
        located: Boolean = false,
        sort: String = SortOrder.LATEST.value,
        size: Int = 30,
        pagingScore: String? = null,
        pagingDate: String
    ): List<NowHereFeedItem>?

    suspend fun fetchCategories()

    /**
     * Categories are observed through this flow, while fetchCategories suspends and returns
     * nothing.
     */
    fun categories(): Flow<List<CategoryItem>>

    suspend fun isSafeKeyword(input: String): SafeKeyword?

    suspend fun getFeedRecommendationList(hCode: String): List<NowHereFeedRecommendation>?

    suspend fun getMyPostings(type: FeedType, size: Int, cursor: String?): FeedPage?

    fun refreshItem(): Flow<NowHereFeedItem?>
    /**
     * Refresh flows emit nullable items, Boolean list triggers, a nullable id paired with a flag
     * for bookmarks, and a nullable id for removals.
     */
    fun refreshReplyItem(): Flow<NowHereFeedItem?>
    fun refreshFeedList(): Flow<Boolean>
    fun refreshReplyList(): Flow<Boolean>
    fun refreshNestedReplyList(): Flow<Boolean>
    fun refreshBookMarkList(): Flow<Pair<String?, Boolean>>
    fun removeItem(): Flow<String?>
}
