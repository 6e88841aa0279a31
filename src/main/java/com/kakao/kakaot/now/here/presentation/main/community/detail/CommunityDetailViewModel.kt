package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Loading
import android.net.Uri
import app.feed.FeedApi
import app.feed.LocationApi
import app.feed.UserApi
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.User
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import java.io.File
import kotlinx.coroutines.launch
import post.model.PostStatus
import timber.log.Timber

class CommunityDetailViewModel(
    initState: NowHereCommunityState,
    private val feedRepository: FeedApi,
    private val locationProvider: LocationFlowSource,
    private val userRepository: UserApi,
    private val regionRepository: LocationApi
) : MavericksViewModel<NowHereCommunityState>(initState) {

    companion object : MavericksViewModelFactory<CommunityDetailViewModel, NowHereCommunityState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: NowHereCommunityState
        ): CommunityDetailViewModel {
            // Koin resolves each dependency by the constructor parameter type at that position.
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
        startObservers()
    }

    /**
     * Each stream runs in its own viewModelScope coroutine, so one stream does not wait on
     * another. All of them are cancelled when the ViewModel is cleared.
     */
    private fun startObservers() {
        viewModelScope.launch {
            userRepository.nowHereUser().collect { u ->
                setState { copy(user = u) }
            }
        }

        viewModelScope.launch {
            // refresh = true makes the reply load write its pagination and item to state.
            replyListRefresh.collectNowHereExceptionBoundary { feedId ->
                getFeedReplies(
                    feedId,
                    refresh = true
                )
            }
        }

        viewModelScope.launch {
            nestedReplyListRefresh.collectNowHereExceptionBoundary { replyId ->
                getNestedReplies(
                    replyId,
                    refresh = true
                )
            }
        }

        viewModelScope.launch {
            refreshItem.collectNowHereExceptionBoundary { itemId ->
                getFeedItem(itemId, refresh = true)
            }
        }

        viewModelScope.launch {
            refreshReplyItem.collectNowHereExceptionBoundary { replyItemId ->
                getReplyItem(replyItemId, refresh = true)
            }
        }
    }

    /**
     * Replaces the item with matching id by a copy whose status is NORMAL, in the list selected by
     * replyItemType. If that list has no loaded value, state is not changed.
     */
    fun releaseSafeBot(item: NowHereFeedItem, replyItemType: ReplyItemType) {
        item.copy(status = PostStatus.NORMAL).let { released ->
            withState { state ->
                when (replyItemType) {
                    ReplyItemType.ITEM_REPLY -> {
                        state.feedRepliesAsync()?.let { list ->
                            setState {
                                copy(feedRepliesAsync = Success(list.map { reply ->
                                    if (reply.id == item.id) released else reply
                                }))
                            }
                        }
                    }
                    ReplyItemType.ITEM_NESTED_REPLY -> {
                        state.replyItemAsync()?.let { replyItem ->
                            setState {
                                copy(
                                    replyItemAsync = Success(replyItem.copy(nestedReplies = replyItem.nestedReplies.map { nested ->
                                        if (nested.id == item.id) released else nested
                                    }))
                                )
                            }
                        }
                    }
                    // Finds the first top-level reply whose nested replies contain the id and
                    // updates only that reply. If no reply contains it, state stays as it is.
                    ReplyItemType.ITEM_NESTED_REPLY_IN_REPLY -> {
                        state.feedItemAsync()?.let { feed ->
                            val outer = feed.feedReplies.find { outer ->
                                outer.nestedReplies.find { inner ->
                                    inner.id == item.id
                                } != null
                            }
                            outer?.let { o ->
                                val nested = o.nestedReplies.map { inner ->
                                    if (inner.id == item.id) released else inner
                                }
                                val inR = feed.feedReplies.map { reply ->
                                    if (reply.id == o.id) o.copy(nestedReplies = nested) else reply
                                }
                                setState {
                                    copy(
                                        feedItemAsync = Success(feed.copy(feedReplies = inR))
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
     * Set here and also by reply loads that target the bottom.
     */
    fun updateScrollToBottomState(scrollToBottom: Boolean) =
        setState { copy(scrollToBottom = scrollToBottom) }

    fun resetScrollToTopState() =
        setState { copy(scrollToTop = false) }

    fun updateReply(
        replyId: String,
        text: String,
        onUpdateFinished: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            try {
                // The callback gets true only after the edit returns. Any Exception records the
                // error and reports false.
                feedRepository.editFeedReplyText(replyId, text)
                onUpdateFinished.invoke(true)
            } catch (e: Exception) {
                reportError(e)
                onUpdateFinished.invoke(false)
            }
        }
    }

    // Returns true when the item was deleted by its user or an admin
    private fun removeIfDeleted(item: NowHereFeedItem) =
        when (item.status) {
            PostStatus.USER_DELETED,
            PostStatus.ADMIN_DELETED -> {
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
        suspend { feedRepository.deleteFeed(feedId) }.execute {
            copy(refreshResult = it)
        }
    }

    fun removeImage(image: File) {
        // List minus removes only the first occurrence of an equal File.
        setState { copy(replyImagePathList = replyImagePathList - image) }
    }

    /**
     * New images are appended after the existing ones. Duplicates are kept.
     */
    fun addImageList(images: List<File>) =
        withState { state ->
            val newList = buildList {
                addAll(state.replyImagePathList)
                addAll(images)
            }
            setState { copy(replyImagePathList = newList) }
        }

    /**
     * Moves one image. toIndex counts positions before the removal, so a forward move inserts at
     * toIndex - 1. For [a, b, c, d], moving from 0 to 3 removes a to give [b, c, d], then inserts
     * at 2 to give [b, c, a, d]. An out-of-range fromIndex leaves the list unchanged, and toIndex
     * must be within 0..size.
     */
    fun reorderImageList(fromIndex: Int, toIndex: Int) {
        setState {
            val i = fromIndex
            val j = toIndex
            val newList = replyImagePathList.toMutableList().apply {
                if (i in indices) {
                    val removed = removeAt(i)
                    if (j > i) {
                        add(j - 1, removed)
                    } else {
                        add(j, removed)
                    }
                }
            }
            copy(replyImagePathList = newList)
        }
    }

    fun getNestedReplies(
        replyId: String,
        refresh: Boolean = false,
        scrollTarget: ScrollTarget? = null,
        scrollToLastElement: Boolean = false
    ) {
        // The request uses paginationState as it was when this method was called, not as it is
        // when the coroutine runs.
        withState { state ->
            viewModelScope.launch {
                try {
                    val paginationState = feedRepository.getNestedReplies(
                        replyId,
                        state.paginationState
                    )
                    // The fetched pagination state and a reloaded reply item are stored only on
                    // refresh or scrollToLastElement. Other calls fetch the page but write nothing
                    // to state.
                    if (refresh || scrollToLastElement) {
                        val reply = feedRepository.getReplyItem(replyId)
                        setState {
                            copy(
                                paginationState = paginationState,
                                replyItemAsync = Success(reply),
                                scrollToReply = scrollTarget == ScrollTarget.SCROLL_TO_REPLY,
                                scrollToBottom = scrollToLastElement || scrollTarget == ScrollTarget.SCROLL_TO_BOTTOM
                            )
                        }
                    }
                } catch (e: Exception) {
                    reportError(e)
                }
            }
        }
    }

    fun getReplyItem(
        replyId: String,
        refresh: Boolean = false,
        scrollTarget: ScrollTarget? = null
    ) {
        suspend {
            feedRepository.getReplyItem(replyId).also {
                viewModelScope.launch {
                    getNestedReplies(replyId, refresh, scrollTarget)
                }
            }
        }.execute {
            when {
                it !is Loading -> copy(replyItemAsync = it)
                it is Fail -> {
                    reportError(it.error)
                    this
                }
                else -> this
            }
        }
    }

    fun setFeedRefreshState(refreshing: Boolean) =
        setState { copy(pullToRefreshState = refreshing) }

    fun getFeedReplies(
        feedId: String,
        refresh: Boolean = false,
        scrollTarget: ScrollTarget? = null,
        scrollToLastElement: Boolean = false
    ) {
        withState { state ->
            viewModelScope.launch {
                try {
                    val paginationState = feedRepository.getFeedReplies(
                        feedId = feedId,
                        paginationState = state.paginationState
                    )
                    if (refresh || scrollToLastElement) {
                        val item = feedRepository.getFeedItem(feedId)
                        // Only feedReplies is taken from the freshly fetched item, and the other
                        // fields of the loaded feed are kept. With no loaded feed, feedItemAsync
                        // is left as it is.
                        setState {
                            copy(
                                paginationState = paginationState,
                                feedItemAsync = feedItemAsync()?.let { feed ->
                                    Success(feed.copy(feedReplies = item.feedReplies))
                                } ?: feedItemAsync,
                                scrollToReply = scrollTarget == ScrollTarget.SCROLL_TO_REPLY,
                                scrollToBottom = scrollToLastElement || scrollTarget == ScrollTarget.SCROLL_TO_BOTTOM
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Failures here are only logged. Unlike reportError, this does not set error
                    // or clear the loading flags.
                    Timber.w(e)
                }
            }
        }
    }

    fun verifyPoiCodeAvailable(poiId: String) {
        suspend { regionRepository.getPoiDetail(poiId) }.execute {
            copy(updateResult = it)
        }
    }

    /**
     * position, error and hitAd are cleared together in one state update.
     */
    fun resetCommonError() =
        setState { copy(position = null, error = null, hitAd = null) }

    fun setOutputUri(uri: Uri?) =
        setState { copy(imageUri = uri) }

    fun getFeedItem(
        feedId: String,
        refresh: Boolean = false
    ) {
        suspend {
            // The reply load starts alongside the item fetch, so replies and the item can arrive
            // in either order.
            feedRepository.getFeedItem(feedId).apply {
                viewModelScope.launch {
                    getFeedReplies(feedId, refresh)
                }
                // A deleted item is written as Success here, before the execute reducer below
                // runs.
                removeIfDeleted(this)
            }
        }.execute {
            when {
                // pullToRefreshState is cleared both on a stored result and on failure.
                it !is Loading -> copy(feedItemAsync = it, pullToRefreshState = false)
                it is Fail -> {
                    reportError(it.error)
                    copy(pullToRefreshState = false)
                }
                else -> this
            }
        }

    }

    /**
     * Clears both loading flags, so a failure ends any refresh or next-page loading.
     */
    private fun reportError(throwable: Throwable) {
        Timber.w(throwable)
        setState {
            copy(
                error = throwable, isRefreshLoading = false, isNextLoading = false
            )
        }
    }

    fun blockUser(user: User, onFailed: (throwable: Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                userRepository.blockUser(user)
                setState { copy(blockedUser = user) }
            } catch (e: Exception) {
                // Failures go only to the callback. Error state is not touched, and blockedUser is
                // set only on success.
                onFailed(e)
            }
        }
    }

    fun toggleSaveFeed(feed: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                // The new saved value is derived from the passed item, not from current state.
                // State changes only after the server call succeeds.
                val isSaved = !feed.isSaved
                feedRepository.toggleSaveFeed(feed.id, isSaved)
                setState {
                    copy(
                        feedItemAsync = feedItemAsync()?.let { Success(it.copy(isSaved = isSaved)) } ?: feedItemAsync
                    )
                }
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }


    /**
     * Also marks next-page loading, which reportError clears on failure.
     */
    fun scrollToReply(scroll: Boolean) {
        setState { copy(scrollToReply = scroll, isNextLoading = true) }
    }

    fun deleteReply(id: String) {
        suspend { feedRepository.deleteReply(id) }.execute {
            copy(deleteResult = it)
        }
    }

    fun postReply(feedId: String, text: String) =
        withState { state ->
            val replyImagePathList = state.replyImagePathList
            suspend {
                val paths = replyImagePathList.map {
                    it.path
                }
                feedRepository.writeFeedReply(feedId = feedId, text = text, imagePaths = paths)
            }.execute {
                copy(writeReplyResult = it)
            }
        }

    fun postNestedReply(
        replyId: String,
        text: String
    ) =
        withState { state ->
            suspend { feedRepository.writeNestedReply(replyId, text, state.replyImagePathList.map(File::getPath)) }.execute {
                // isSubmitting is set while the request is not complete. A completed result leaves
                // state unchanged.
                if (it.complete) this else copy(isSubmitting = true)
            }
        }


    fun toggleLikeReply(reply: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                // Suspends until the location source emits once. The like is sent with those
                // coordinates.
                val location = locationProvider.awaitFirst()
                feedRepository.toggleLikeReply(reply.id, location.latitude, location.longitude)
                val result = reply.copy(isLiked = !reply.isLiked)
                // Only top-level replies are matched, so a nested reply with the same id is not
                // updated here.
                setState {
                    copy(
                        feedItemAsync = feedItemAsync()?.let { feed ->
                            Success(feed.copy(feedReplies = feed.feedReplies.map {
                                if (it.id == reply.id) result else it
                            }))
                        } ?: feedItemAsync
                    )
                }
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }

    fun toggleLikeNestedReply(nestedReply: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                val location = locationProvider.awaitFirst()
                feedRepository.toggleLikeNestedReply(
                    nestedReply.id, location.latitude, location.longitude
                )
                // The flipped value comes from the passed item. It is written only if a reply item
                // is loaded and the server call succeeded.
                val result = nestedReply.copy(isLiked = !nestedReply.isLiked)
                setState {
                    copy(
                        replyItemAsync = replyItemAsync()?.let { replyItem ->
                            Success(replyItem.copy(nestedReplies = replyItem.nestedReplies.map {
                                if (it.id == nestedReply.id) result else it
                            }))
                        } ?: replyItemAsync
                    )
                }
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }

    enum class ReplyItemType {
        ITEM_REPLY,
        ITEM_NESTED_REPLY,
        ITEM_NESTED_REPLY_IN_REPLY
    }

    enum class ScrollTarget {
        SCROLL_TO_REPLY,
        SCROLL_TO_BOTTOM
    }
}
