/*
 * Implements FeedApi by calling NowHereApi, turning each response into a model with toModel, and
 * telling screens when to reload. Calls that change data also refresh shared state that collectors
 * observe. The shared state is the last fetched feed or reply detail, the id of the last deleted
 * feed, the last bookmark change, and refresh pulses for the feed, reply and nested reply lists.
 * Each post method uploads its images one at a time through uploadParts before it sends the post
 * itself.
 */
package app.nowhere

import kotlinx.coroutines.flow.Flow
import android.content.Context
import android.net.Uri
import app.feed.FeedApi
import app.feed2.FeedType
import app.nowhere.api.NowHereApi
import app.nowhere.model.CategoryItem
import app.nowhere.model.FeedPage
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereReaction
import app.nowhere.model.ReplyPagingModel
import app.nowhere.model.SafeKeyword
import app.util.ContentUriRequestBody
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.data.model.request.NowHerePostFeedDto
import com.kakao.t.now.here.data.model.request.NowHerePostReplyDto
import com.kakao.t.now.here.data.model.request.NowHereTextDto
import com.kakao.t.now.here.data.model.request.NowHereUpdateFeedDto
import com.kakao.t.now.here.data.model.response.NowHereTenthDto
import com.kakao.t.now.here.data.model.toModel
import java.io.File
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class NowHereRepository(
    private val context: Context,
    private val nowHereService: NowHereApi
) : FeedApi {

    /**
     * Starts as an empty list, so collectors of categories() see an empty list until
     * fetchCategories succeeds.
     */
    private val categoriesFlow = MutableStateFlow(listOf<CategoryItem>())

    /**
     * With no replay and one extra buffer slot dropping the oldest value, tryEmit never suspends
     * or fails. A pulse sent while nobody collects is lost, and pulses that arrive while a
     * collector is busy merge into one.
     */
    private val feedListFlow =
        MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val replyListFlow =
        MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val nestedReplyListFlow =
        MutableSharedFlow<Boolean>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Holds the feed id and whether it is now bookmarked. It starts as null to true. Being a
     * StateFlow, setting the same pair twice in a row emits only once.
     */
    private val bookmarkListFlow = MutableStateFlow<Pair<String?, Boolean>>(null to true)

    /**
     * Holds the latest refetched feed detail, written by updateItem after likes, replies, edits
     * and reply deletions.
     */
    private val itemFlow = MutableStateFlow<NowHereFeedItem?>(null)

    /**
     * Holds the latest refetched reply. It can become null when getSingleReply returns null.
     */
    private val replyItemFlow = MutableStateFlow<NowHereFeedItem?>(null)

    /**
     * Holds the id of the last deleted feed. Deleting the same id twice in a row emits only once,
     * because StateFlow drops equal values.
     */
    private val removeItemFlow = MutableStateFlow<String?>(null)


    /**
     * If the request throws, the exception propagates and the previous category list stays in
     * place.
     */
    override suspend fun fetchCategories() {
        categoriesFlow.value = nowHereService.getCategories().map {
            it.toModel()
        }
    }

    override fun categories(): Flow<List<CategoryItem>> {
        return categoriesFlow
    }

    override suspend fun fetchFeeds(
        query: String?,
        hCode: String?,
        poiCode: String?,
        categoryId: String?,
        location: String?,
        located: Boolean,
        sort: String,
        size: Int,
        pagingScore: String?,
        pagingDate: String,
    ): List<NowHereFeedItem> {
        // Passes every argument through in order and maps each response item to a model. No shared
        // state is touched.
        return nowHereService.getFeeds(
            query,
            hCode,
            poiCode,
            categoryId,
            location,
            located,
            sort,
            size,
            pagingScore,
            pagingDate
        ).map { it.toModel() }
    }

    override suspend fun isSafeKeyword(input: String): SafeKeyword {
        return nowHereService.isSafeKeyword(NowHereTextDto(input)).toModel()
    }

    override suspend fun postFeed(
        categoryId: String,
        hCode: String?,
        location: Location,
        images: List<File>,
        poiId: String?,
        text: String
    ): NowHereFeedItem {
        // Collects the server paths of the uploaded images. With no images the loop makes no
        // requests and the post goes out with an empty list.
        val urls = mutableListOf<String>()
        for (it in images) {
            // A form field named type with the value image, sent with the file on every upload.
            val typePart = MultipartBody.Part.createFormData(
                name = "type",
                filename = null,
                body = "image".toRequestBody("multipart/form-data".toMediaType())
            )
            val filePart = MultipartBody.Part.createFormData(
                name = "file",
                filename = it.name,
                body = ContentUriRequestBody(context.contentResolver, Uri.fromFile(it))
            )
            val body = uploadParts(listOf(typePart, filePart))
            // An upload whose result is not 200 is skipped without an error. For example, if 3
            // images are given and the second one fails, picture_paths holds 2 paths.
            val path = if (body.result == 200) body.url.path else null
            if (path != null) {
                urls.add(path)
            }
        }
        val dto = NowHerePostFeedDto(
            category_id = categoryId,
            hcode = hCode,
            lat = location.lat,
            lng = location.lng,
            picture_paths = urls,
            poi_code = poiId,
            text = text
        )
        // The post is sent only after all uploads have finished, so every upload costs two
        // requests (URL, then file) before this one.
        val result = nowHereService.postFeed(dto).toModel()
        // Pulses only after the post succeeds. A failed post throws before collectors are told to
        // reload.
        pulseFeedList()
        return result
    }

    override suspend fun getFeedItem(feedId: String, includeReplies: Boolean): NowHereFeedItem {
        return nowHereService.getFeedDetail(feedId, includeReplies).toModel()
    }

    override fun refreshItem(): Flow<NowHereFeedItem?> {
        return itemFlow
    }

    private suspend fun updateItem(id: String) {
        // Refetches with the second argument fixed to true, which is the includeReplies position
        // in getFeedItem. If this call fails, the exception reaches the caller of the changing
        // method even though the change itself has already been made.
        itemFlow.value = nowHereService.getFeedDetail(id, true).toModel()
    }

    override fun refreshFeedList(): Flow<Boolean> {
        return feedListFlow
    }

    // Emits true so collectors see a refresh signal.
    private fun pulseFeedList() {
        // Every later call emits true again, since equal values are not dropped.
        feedListFlow.tryEmit(true)
    }

    override suspend fun getFeedReplies(
        feedId: String,
        size: Int,
        cursor: String?
    ): ReplyPagingModel {
        return nowHereService.getReplies(feedId, cursor, size).toModel()
    }

    override suspend fun getNestReplies(replyId: String, size: Int, cursor: String?): ReplyPagingModel {
        return nowHereService.getRepliesOnReply(replyId, cursor, size).toModel()
    }

    override suspend fun likeFeed(id: String): NowHereReaction {
        val reaction = nowHereService.likeFeed(id).toModel()
        // The reaction is returned only after the detail refetch completes.
        updateItem(id)
        return reaction
    }

    override suspend fun undoLikedFeed(id: String): NowHereReaction {
        val reaction = nowHereService.undoLikeFeed(id).toModel()
        updateItem(id)
        return reaction
    }

    override suspend fun deleteFeed(id: String) {
        nowHereService.deleteFeed(id)
        // Set only after the delete call returns without throwing.
        removeItemFlow.value = id
    }

    override suspend fun postReply(
        feedId: String,
        location: Location,
        images: List<File>,
        text: String
    ): NowHereFeedItem {
        // Same upload loop as in postFeed: uploads run in sequence, and failed uploads are left
        // out of the paths.
        val urls = mutableListOf<String>()
        for (it in images) {
            val typePart = MultipartBody.Part.createFormData(
                name = "type",
                filename = null,
                body = "image".toRequestBody("multipart/form-data".toMediaType())
            )
            val filePart = MultipartBody.Part.createFormData(
                name = "file",
                filename = it.name,
                body = ContentUriRequestBody(context.contentResolver, Uri.fromFile(it))
            )
            val body = uploadParts(listOf(typePart, filePart))
            val path = if (body.result == 200) body.url.path else null
            if (path != null) {
                urls.add(path)
            }
        }
        val result = nowHereService.postReply(
            feedId, NowHerePostReplyDto(
                lat = location.lat,
                lng = location.lng,
                picture_paths = urls,
                text = text
            )
        ).toModel()
        // The feed detail is refreshed only when the reply reports a feed id.
        result.feedId?.let {
            updateItem(it)
        }
        // Pulses the reply list even when feedId is null.
        pulseReplyList()
        return result
    }

    override fun refreshReplyList(): Flow<Boolean> {
        return replyListFlow
    }

    override fun refreshReplyItem(): Flow<NowHereFeedItem?> {
        return replyItemFlow
    }

    override fun refreshNestedReplyList(): Flow<Boolean> {
        return nestedReplyListFlow
    }

    private fun pulseReplyList() {
        replyListFlow.tryEmit(true)
    }

    private fun pulseNestedReplyList() {
        nestedReplyListFlow.tryEmit(true)
    }

    override suspend fun getReplyItem(replyId: String): NowHereFeedItem? {
        return nowHereService.getSingleReply(replyId)?.toModel()
    }

    /**
     * Writes null into replyItemFlow when getSingleReply returns null.
     */
    private suspend fun updateReplyItem(replyId: String) {
        replyItemFlow.value = nowHereService.getSingleReply(replyId, true)?.toModel()
    }

    override suspend fun postNestedReply(
        replyId: String,
        location: Location,
        images: List<File>,
        text: String
    ): NowHereFeedItem {
        val urls = mutableListOf<String>()
        for (it in images) {
            val typePart = MultipartBody.Part.createFormData(
                name = "type",
                filename = null,
                body = "image".toRequestBody("multipart/form-data".toMediaType())
            )
            val filePart = MultipartBody.Part.createFormData(
                name = "file",
                filename = it.name,
                body = ContentUriRequestBody(context.contentResolver, Uri.fromFile(it))
            )
            val body = uploadParts(listOf(typePart, filePart))
            val path = if (body.result == 200) body.url.path else null
            if (path != null) {
                urls.add(path)
            }
        }
        // Same upload rules as postReply. The reply is attached to replyId rather than to a feed.
        val result = nowHereService.postReplyOnReply(
            replyId,
            NowHerePostReplyDto(
                lat = location.lat,
                lng = location.lng,
                picture_paths = urls,
                text = text
            )
        ).toModel()
        // Refreshes the owning feed first, then the parent reply. Because replyItemFlow holds only
        // its last value, the parent reply is the final value written here.
        result.feedId?.let {
            updateItem(it)
        }
        result.parentReplyId?.let {
            updateReplyItem(it)
        }
        pulseNestedReplyList()
        return result
    }

    override suspend fun likeReply(replyId: String): NowHereReaction {
        val reaction = nowHereService.likeReply(replyId).toModel()
        // The parent is refreshed before the reply itself. replyItemFlow therefore ends up holding
        // the liked reply, and a slow collector may see only that final value.
        reaction.parentReplyId?.let {
            updateReplyItem(it)
        }
        // Runs even when there is no parent, so the reply's own detail is always refetched.
        updateReplyItem(replyId)
        return reaction
    }

    override suspend fun undoLikeReply(replyId: String): NowHereReaction {
        val reaction = nowHereService.undoLikeReply(replyId).toModel()
        reaction.parentReplyId?.let {
            updateReplyItem(it)
        }
        updateReplyItem(replyId)
        return reaction
    }

    /**
     * Reads feed_id and parent_reply_id straight from the response without toModel. The feed, the
     * parent and then the deleted reply are refetched in that order.
     */
    override suspend fun deleteReply(id: String) {
        val response = nowHereService.deleteMyReply(id)
        response.feed_id?.let {
            updateItem(it)
        }
        response.parent_reply_id?.let {
            updateReplyItem(it)
        }
        // Refetching the deleted reply may return null, which is then stored in replyItemFlow.
        updateReplyItem(id)
    }

    /**
     * Same refresh order as deleteReply, but using the mapped model's feedId and parentReplyId.
     */
    override suspend fun updateReply(id: String, text: String): NowHereFeedItem {
        val response = nowHereService.updateMyReply(id, NowHereTextDto(text)).toModel()
        response.feedId?.let {
            updateItem(it)
        }
        response.parentReplyId?.let {
            updateReplyItem(it)
        }
        updateReplyItem(id)
        return response
    }

    /**
     * Returns the update response. itemFlow instead receives a fresh detail fetch of the same
     * feed.
     */
    override suspend fun updateFeed(id: String, categoryId: String, text: String): NowHereFeedItem {
        val response = nowHereService.updateFeed(id, NowHereUpdateFeedDto(categoryId, text)).toModel()
        updateItem(id)
        return response
    }

    /**
     * Sends type.value to the server and passes type on to toModel, so the page keeps the type it
     * was requested with.
     */
    override suspend fun getMyPostings(type: FeedType, size: Int, cursor: String?): FeedPage {
        return nowHereService.getMyFeeds(
            cursor = cursor,
            limit = size,
            type = type.value
        ).toModel(type)
    }

    override suspend fun bookmarkFeed(id: String): NowHereReaction {
        val response = nowHereService.saveFeed(id).toModel()
        // Set only after saveFeed succeeds, so collectors can update the list entry for this id.
        bookmarkListFlow.value = id to true
        return response
    }

    override suspend fun undoBookmarkFeed(id: String): NowHereReaction {
        val response = nowHereService.unSaveFeed(id).toModel()
        // A failed unSaveFeed throws before the flag is published.
        bookmarkListFlow.value = id to false
        return response
    }

    override fun refreshBookMarkList(): Flow<Pair<String?, Boolean>> {
        return bookmarkListFlow
    }

    override fun removeItem(): Flow<String?> {
        return removeItemFlow
    }

    /**
     * Drops recommendations with no feeds, then sorts them with RegionDepthComparator from deepest
     * to shallowest. For example, depths 1, 3, 2 come out as 3, 2, 1. Because sortedWith is
     * stable, entries with equal depth keep the server's order.
     */
    override suspend fun getFeedRecommendationList(hCode: String): List<NowHereFeedRecommendation> {
        return nowHereService.getFeedRecommendation(hCode).map {
            it.toModel()
        }.filter {
            it.feeds.isNotEmpty()
        }.sortedWith(RegionDepthComparator())
    }

    // Fetches an upload URL first, then sends the multipart parts to it.
    private suspend fun uploadParts(parts: List<MultipartBody.Part>): NowHereTenthDto {
        val uploadResource = nowHereService.getUploadUrl()
        return nowHereService.uploadFile(uploadResource.url, parts)
    }
}
