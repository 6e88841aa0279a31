/*
 * Holds the state of a community post's detail screen in NowHereCommunityState: the shown feed
 * item, its replies, nested replies, images attached to a reply draft, and the results of user
 * actions. At creation, several coroutines start collecting repository streams; these reload reply
 * lists or swap updated items into state. Public methods start repository calls in one of two
 * ways. Calls wrapped in execute write Loading and then Success or Fail into a state field.
 * Launched coroutines call setState on success and reportError or a callback on failure.
 * getFeedItem loads the feed and then its replies, and getReplyItem loads a reply and then its
 * nested replies.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Loading
import android.net.Uri
import app.feed.FeedApi
import app.feed.LocationApi
import app.feed.UserApi
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereReaction
import app.nowhere.model.User
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingle
import post.model.PostStatus
import timber.log.Timber

/**
 * The repositories are internal so the collectors beside this view model can reach them;
 * regionRepository is used only for the point-of-interest check.
 */
class CommunityDetailViewModel(
    initState: NowHereCommunityState,
    internal val feedRepository: FeedApi,
    internal val locationProvider: LocationFlowSource,
    internal val userRepository: UserApi,
    private val regionRepository: LocationApi
) : MavericksViewModel<NowHereCommunityState>(initState) {

    /**
     * Mavericks calls create with the initial state. Each Koin get is resolved by the type of the
     * constructor parameter in its position.
     */
    companion object : MavericksViewModelFactory<CommunityDetailViewModel, NowHereCommunityState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: NowHereCommunityState
        ): CommunityDetailViewModel {
            return CommunityDetailViewModel(
                state,
                KoinManager.koin.get(),
                KoinManager.koin.get(),
                KoinManager.koin.get(),
                KoinManager.koin.get()
            )
        }
    }

    init {
        // Collectors start as soon as the view model exists and run until viewModelScope is
        // cancelled.
        startObservers()
    }

    /**
     * Each stream is collected in its own coroutine, so a failure in one stream doesn't stop the
     * others. A stream that fails is logged and is not collected again.
     */
    private fun startObservers() {
        viewModelScope.launch {
            // A null user only starts a fetch; the fetched user comes back through the flow.
            try {
                userRepository.nowHereUser().collect { u ->
                    if (u == null) userRepository.fetchNowHereUser() else setState { copy(user = u) }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the scope ends the coroutine instead
                // of being logged as a failure.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }

        viewModelScope.launch {
            // A signalled reply list reloads the replies of the shown feed.
            feedRepository.refreshReplyList().collectNowHereExceptionBoundary { refresh ->
                if (refresh) withState { state -> state.feedItemAsync()?.let { getFeedReplies(it.id) } }
            }
        }

        viewModelScope.launch {
            // Reloads the nested replies of the reply currently held in feedReplyItem. Nothing
            // happens when no reply has loaded successfully.
            feedRepository.refreshNestedReplyList().collectNowHereExceptionBoundary { refresh ->
                if (refresh) withState { state -> state.feedReplyItem()?.let { getNestedReplies(it.id) } }
            }
        }

        viewModelScope.launch {
            // An updated copy of the shown feed replaces it, unless it was deleted.
            feedRepository.refreshItem().collectNowHereExceptionBoundary { item ->
                if (item != null) withState { state ->
                    if (state.feedItemAsync()?.id == item.id && !removeIfDeleted(item)) {
                        // The id is checked again inside the reducer because state may have
                        // changed between the withState read and this reducer. A deleted item has
                        // already been stored by removeIfDeleted.
                        setState { if (feedItemAsync()?.id == item.id) copy(feedItemAsync = Success(item)) else this }
                    }
                }
            }
        }

        viewModelScope.launch {
            // Updated replies are routed by replaceReply to the feed reply list or the nested
            // list.
            feedRepository.refreshReplyItem().collectNowHereExceptionBoundary { reply ->
                if (reply != null) replaceReply(reply)
            }
        }
    }

    // Failures of a refresh stream are logged; cancellation still ends the collection.
    private suspend fun <T> Flow<T>.collectNowHereExceptionBoundary(action: (T) -> Unit) {
        try {
            collect { action(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.w(e)
        }
    }

    // A reply without a parent is one of the feed's replies, otherwise a nested one; the selected
    // reply item is updated too.
    private fun replaceReply(reply: NowHereFeedItem) = setState {
        // For example, a reply whose parentReplyId is "r1" replaces the entry with the same id in
        // nestedReplies and leaves feedReplies untouched. A reply with no parent does the reverse.
        // When no entry matches, the list is rebuilt unchanged.
        val isFeedReply = reply.parentReplyId == null
        val list = (if (isFeedReply) feedReplies else nestedReplies).map { if (it.id == reply.id) reply else it }
        // The selected reply is replaced only when it has loaded and carries the same id.
        // Otherwise the existing Async, including Loading or Fail, is kept.
        val replyItem = if (feedReplyItem()?.id == reply.id) Success(reply) else feedReplyItem
        if (isFeedReply) copy(feedReplies = list, feedReplyItem = replyItem) else copy(nestedReplies = list, feedReplyItem = replyItem)
    }

    /**
     * Sets a copy of the item to PostStatus.NORMAL and puts it where the original sits, in the
     * list chosen by replyItemType. Each branch maps the list read in withState and writes the
     * result in setState.
     */
    fun releaseSafeBot(item: NowHereFeedItem, replyItemType: ReplyItemType) {
        item.copy(status = PostStatus.NORMAL).let { released ->
            withState { state ->
                when (replyItemType) {
                    ReplyItemType.ITEM_REPLY -> {
                        state.feedReplies.let { list ->
                            setState {
                                copy(feedReplies = list.map { reply ->
                                    if (reply.id == item.id) released else reply
                                })
                            }
                        }
                    }
                    ReplyItemType.ITEM_NESTED_REPLY -> {
                        state.nestedReplies.let { list ->
                            setState {
                                copy(
                                    nestedReplies = list.map { nested ->
                                        if (nested.id == item.id) released else nested
                                    }
                                )
                            }
                        }
                    }
                    // Here the item sits inside the replies page of one of the feed's replies. The
                    // first outer reply that contains the id gets a rebuilt page. If no outer
                    // reply contains it, or that reply has no page, state is not changed.
                    ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY -> {
                        state.feedReplies.let { feedReplies ->
                            val outer = feedReplies.find { outer ->
                                outer.replies?.items.orEmpty().find { inner ->
                                    inner.id == item.id
                                } != null
                            }
                            outer?.replies?.let { o ->
                                val nested = o.items.map { inner ->
                                    if (inner.id == item.id) released else inner
                                }
                                val inR = feedReplies.map { reply ->
                                    if (reply.id == outer.id) reply.copy(replies = o.copy(items = nested)) else reply
                                }
                                setState {
                                    copy(
                                        feedReplies = inR
                                    )
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets the flag that asks the list to scroll to its end; postReply also sets it.
     */
    fun updateScrollToBottomState(scrollToBottom: Boolean) =
        setState { copy(scrollToBottom = scrollToBottom) }

    fun resetScrollToTopState() =
        setState { copy(scrollToTop = false) }

    /**
     * Success only means the repository call returned: state is not changed, and the callback
     * receives true. Any exception is reported through reportError, and the callback receives
     * false.
     */
    fun updateReply(
        replyId: String,
        text: String,
        onUpdateFinished: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            try {
                feedRepository.updateReply(replyId, text)
                onUpdateFinished.invoke(true)
            } catch (e: Exception) {
                reportError(e)
                onUpdateFinished.invoke(false)
            }
        }
    }

    // Returns true when the item was deleted by its user or an admin
    internal fun removeIfDeleted(item: NowHereFeedItem) =
        when (item.status) {
            PostStatus.USER_DELETED,
            PostStatus.ADMIN_DELETED -> {
                // The deleted item is still stored as the shown feed item, with its deleted
                // status, in place of whatever was there.
                setState {
                    copy(
                        feedItemAsync = Success(item)
                    )
                }
                true
            }
            else -> false
        }

    fun deleteFeed(feedId: String) {
        // execute writes Loading and then Success or Fail into deleteFeedResult. The feed item
        // itself is not changed here.
        suspend { feedRepository.deleteFeed(feedId) }.execute {
            copy(deleteFeedResult = it)
        }
    }

    fun removeImage(image: File) {
        // List minus removes only the first element equal to image, so a duplicate file stays in
        // the list once.
        setState { copy(replyImagePathList = replyImagePathList - image) }
    }

    fun addImageList(images: List<File>) =
        withState { state ->
            val newList = buildList {
                // New images are appended after the existing ones, and duplicates are kept.
                addAll(state.replyImagePathList)
                addAll(images)
            }
            setState { copy(replyImagePathList = newList) }
        }

    fun reorderImageList(fromIndex: Int, toIndex: Int) {
        setState {
            val newList = replyImagePathList.toMutableList().apply {
                // An out-of-range fromIndex leaves the list as it is. toIndex is an insertion
                // point before removal and must be within 0..size, or add throws.
                if (fromIndex in indices) {
                    val removed = removeAt(fromIndex)
                    // For example, in [a,b,c,d], moving 0 to 3 removes a, giving [b,c,d], then
                    // inserts a at 2, giving [b,c,a,d]. Moving 3 to 0 gives [d,a,b,c].
                    if (toIndex > fromIndex) {
                        add(toIndex - 1, removed)
                    } else {
                        add(toIndex, removed)
                    }
                }
            }
            copy(replyImagePathList = newList)
        }
    }

    fun getNestedReplies(
        replyId: String,
        loadMore: Boolean = false,
        scrollTarget: ScrollTarget? = null
    ) {
        // The request uses the cursor as it was when this method was called, not as it is
        // when the coroutine runs.
        withState { state ->
            viewModelScope.launch {
                try {
                    val cursor = if (loadMore) state.nestedReplyData?.nextCursor else null
                    // Pages are requested 50 at a time. A null page ends the coroutine without
                    // touching state.
                    val data = feedRepository.getNestReplies(replyId, 50, cursor) ?: return@launch
                    // A further page goes in front of the nested replies already loaded.
                    val reversed = data.items.reversed()
                    // For example, with [c,d] loaded and a further page of [b,a], the result is
                    // [a,b,c,d]. Unlike getFeedReplies, failures here go to reportError.
                    val replies = if (loadMore) reversed + state.nestedReplies else reversed
                    setState {
                        copy(nestedReplyData = data, nestedReplies = replies).applyScrollAction(scrollTarget)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    reportError(e)
                }
            }
        }
    }

    /**
     * The nested replies start loading as soon as the reply arrives, in parallel with the reducer
     * that stores it. A null reply makes requireNotNull throw, so the stored result becomes Fail.
     */
    fun getReplyItem(
        replyId: String,
        refresh: Boolean = false,
        scrollTarget: ScrollTarget? = null
    ) {
        suspend {
            requireNotNull(feedRepository.getReplyItem(replyId)).also {
                viewModelScope.launch {
                    getNestedReplies(replyId, false, scrollTarget)
                }
            }
        }.execute {
            when {
                it is Fail<*> -> {
                    reportError(it.error)
                    // The reply screen shows a load failure from the stored Fail.
                    copy(feedReplyItem = it)
                }
                // Loading is skipped, so a reply that is already shown stays in place while it
                // reloads.
                it !is Loading -> copy(feedReplyItem = it)
                else -> this
            }
        }
    }

    /**
     * Sets the pull-to-refresh flag. getFeedItem and reportError set it back to false.
     */
    fun setFeedRefreshState(refreshing: Boolean) =
        setState { copy(pullToRefreshState = refreshing) }

    /**
     * A first load shows the newest page of replies, oldest first; a load-more continues from the
     * stored cursor and puts the earlier page in front.
     */
    fun getFeedReplies(
        feedId: String,
        loadMore: Boolean = false,
        scrollTarget: ScrollTarget? = null
    ) {
        // Both the cursor and the existing list come from the snapshot taken at the call. Failures
        // are only logged and do not set commonErrorThrowable.
        withState { state ->
            viewModelScope.launch {
                try {
                    val cursor = if (loadMore) state.feedReplyData?.nextCursor else null
                    // For example, with [c,d] loaded and a load-more page of [b,a], the stored
                    // list becomes [a,b,c,d].
                    val data = feedRepository.getFeedReplies(feedId, 50, cursor) ?: return@launch
                    val reversed = data.items.reversed()
                    val replies = if (loadMore) reversed + state.feedReplies else reversed
                    setState {
                        copy(feedReplyData = data, feedReplies = replies).applyScrollAction(scrollTarget)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
        }
    }

    /**
     * Pull to refresh: the feed and its first page of replies are fetched again.
     */
    fun refresh(state: NowHereCommunityState) {
        // With no feed loaded, nothing happens and the refresh flag is not set. The getFeedItem
        // reducer clears the flag again.
        state.feedItemAsync()?.let {
            setFeedRefreshState(true)
            getFeedItem(it.id, refresh = true)
        }
    }

    fun verifyPoiCodeAvailable(poiId: String) {
        // A null detail makes requireNotNull throw, so poiDetailData becomes Fail rather than
        // Success(null).
        suspend { requireNotNull(regionRepository.getPoiDetail(poiId)) }.execute {
            copy(poiDetailData = it)
        }
    }

    /**
     * Clears the stored error so the same throwable is not handled twice.
     */
    fun resetCommonError() =
        setState { copy(commonErrorThrowable = null) }

    fun setOutputUri(uri: Uri?) =
        setState { copy(outputUri = uri) }

    /**
     * getFeedReplies is launched before the feed item is stored, so the replies load in parallel
     * with the reducer.
     */
    fun getFeedItem(
        feedId: String,
        refresh: Boolean = false
    ) {
        suspend {
            requireNotNull(feedRepository.getFeedItem(feedId)).apply {
                viewModelScope.launch {
                    getFeedReplies(feedId)
                }
                // A deleted feed is stored here, ahead of the execute reducer, through
                // removeIfDeleted's own setState.
                removeIfDeleted(this)
            }
        }.execute {
            when {
                // Both Success and Fail are stored in feedItemAsync and end pull-to-refresh.
                // Loading keeps the previous feed shown.
                it !is Loading -> copy(feedItemAsync = it, pullToRefreshState = false)
                it is Fail<*> -> {
                    reportError(it.error)
                    copy(pullToRefreshState = false)
                }
                else -> this
            }
        }

    }

    // Pass-throughs for the collectors beside this view model (withState and setState are protected).
    internal fun readState(block: (NowHereCommunityState) -> Unit) = withState(block)

    internal fun updateState(reducer: NowHereCommunityState.() -> NowHereCommunityState) = setState(reducer)

    // execute for the collectors and actions beside this view model (execute is protected).
    internal fun <T> (suspend () -> T).executeAsync(
        reducer: NowHereCommunityState.(com.airbnb.mvrx.Async<T>) -> NowHereCommunityState
    ) = execute(reducer = reducer)

    /**
     * Clears the refresh flag, so a failure ends any pull to refresh.
     */
    internal fun reportError(throwable: Throwable) {
        Timber.w(throwable)
        setState {
            copy(
                commonErrorThrowable = throwable, pullToRefreshState = false
            )
        }
    }

    /**
     * On success, the blocked user is stored in userBlockedResult. A failure goes only to onFailed
     * and leaves state unchanged.
     */
    fun blockUser(user: User, onFailed: (throwable: Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                userRepository.updateUserInfo(addedBlockUser = listOf(user.userId))
                setState { copy(userBlockedResult = Success(user)) }
            } catch (e: Exception) {
                onFailed(e)
            }
        }
    }

    fun toggleSaveFeed(feed: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                // A feed with no reaction, or one that is not bookmarked, gets bookmarked;
                // otherwise the bookmark is undone.
                val reaction = if (feed.reaction?.bookmarked != true) feedRepository.bookmarkFeed(feed.id)
                else feedRepository.undoBookmarkFeed(feed.id)
                setState {
                    copy(
                        feedItemAsync = feedItemAsync()?.let { Success(it.copy(reaction = reaction)) } ?: feedItemAsync,
                        feedSavedStatus = if (reaction.bookmarked) Success(Unit) else feedSavedStatus
                    )
                }
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }


    fun scrollToReply(scroll: Boolean) {
        // Stores whether the list should scroll to the reply; setting it back to false is up to
        // the caller.
        setState { copy(scrollToReply = scroll) }
    }

    fun deleteReply(id: String) {
        // deleteReplyResult receives each async step. The reply lists are not edited here.
        suspend { feedRepository.deleteReply(id) }.execute {
            copy(deleteReplyResult = it)
        }
    }

    /**
     * Posts with the device's last position and the attached images. The new reply is appended
     * only on success, but the images are cleared and the list scrolls to the bottom on every step.
     */
    fun postReply(feedId: String, text: String) =
        withState { state ->
            val replyImagePathList = state.replyImagePathList
            suspend {
                // A null last location makes requireNotNull throw, so postReplyResult becomes
                // Fail.
                val location = requireNotNull(locationProvider.lastLocation.awaitSingle())
                feedRepository.postReply(feedId, location, replyImagePathList, text)
            }.execute {
                // The image list was read at the call, so images added while posting are still
                // cleared by this reducer. A successful reply is appended at the end, which
                // matches the oldest-first order of feedReplies.
                copy(
                    feedReplies = if (it is Success) feedReplies + it() else feedReplies,
                    replyImagePathList = listOf(),
                    postReplyResult = it, scrollToBottom = true
                )
            }
        }

    fun postNestedReply(
        replyId: String,
        text: String
    ) =
        withState { state ->
            suspend {
                val location = requireNotNull(locationProvider.lastLocation.awaitSingle())
                // Unlike postReply, the new nested reply is not inserted into nestedReplies here.
                // Only postNestedReplyResult records it.
                feedRepository.postNestedReply(replyId, location, state.replyImagePathList, text)
            }.execute {
                // Image paths are cleared on every async step, not only on success.
                copy(replyImagePathList = listOf(), postNestedReplyResult = it)
            }
        }

    // A reply with no reaction counts as not liked and gets liked.
    private suspend fun toggleLike(reply: NowHereFeedItem): NowHereReaction =
        if (reply.reaction?.liked != true) feedRepository.likeReply(reply.id) else feedRepository.undoLikeReply(reply.id)

    /**
     * The reaction returned by the server replaces the reply's reaction in feedReplies only.
     * feedReplyItem and nested lists keep their old copies.
     */
    fun toggleLikeReply(reply: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                val result = reply.copy(reaction = toggleLike(reply))
                setState {
                    copy(feedReplies = feedReplies.map {
                        if (it.id == reply.id) result else it
                    })
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }

    /**
     * Only nestedReplies is updated with the returned reaction. A copy of the reply held elsewhere
     * is left as it was.
     */
    fun toggleLikeNestedReply(nestedReply: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                val result = nestedReply.copy(reaction = toggleLike(nestedReply))
                setState {
                    copy(nestedReplies = nestedReplies.map {
                        if (it.id == nestedReply.id) result else it
                    })
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }

    /**
     * Tells releaseSafeBot which list holds the item to release.
     */
    enum class ReplyItemType {
        ITEM_REPLY,
        ITEM_NESTED_REPLY,
        ITEM_NESTED_REPLY_IN_REPLY
    }

    /**
     * Passed from the reply loads to applyScrollAction, which receives the updated state.
     */
    enum class ScrollTarget {
        SCROLL_TO_REPLY,
        SCROLL_TO_BOTTOM
    }
}
