/*
 * Holds the state of a screen that shows one list of postings at a time, chosen by a FeedType
 * (posts, replies or saved items), along with the user, a banner and a notification count.
 * loadMyPosting loads the first page and sets both myFeeds, whose postingType marks the shown
 * type, and feedsList. loadMorePostings then appends pages, using the last item's id as the
 * cursor. Collectors started in init keep feedsList in step with repository streams by reloading,
 * replacing or removing items, and most of them act only when the event fits the shown type. Likes
 * and deletes only call the repository, and their failures sit in commonErrorThrowable until
 * resetCommonError clears them.
 */
package app.feed2

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import app.nowhere.banner.NowHereBannerService
import com.kakao.t.now.here.presentation.manage.NowHereManageState
import timber.log.Timber
import app.feed.FeedApi
import app.feed.UserApi
import app.koin4.HomeKoin
import java.util.concurrent.CancellationException
import app.koin.KoinManager
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList
import app.location5.LocationFlowSource
import app.nowhere.model.NowHereFeedItem
import app.navigation3.MainTab
import post.model.PostStatus
import notification2.NotificationStore

class NowHereManageViewModel(
    initState: NowHereManageState,
    internal val userRepository: UserApi,
    internal val feedRepository: FeedApi,
    private val nowHereSupportRepository: NowHereBannerService,
    private val locationProvider: LocationFlowSource,
    private val notificationCenterRepository: NotificationStore,
) : MavericksViewModel<NowHereManageState>(initState) {
    /**
     * Builds the view model with the given state. The notification store comes from the HomeKoin
     * container, and the other four dependencies come from KoinManager.
     */
    companion object : MavericksViewModelFactory<NowHereManageViewModel, NowHereManageState> {
        /**
         * This is the page size for both the first page and every later page.
         */
        private const val PAGE_SIZE = 30

        override fun create(
            viewModelContext: ViewModelContext,
            state: NowHereManageState,
        ): NowHereManageViewModel {
            return NowHereManageViewModel(
                state,
                KoinManager.koin.get(),
                KoinManager.koin.get(),
                KoinManager.koin.get(),
                KoinManager.koin.get(),
                HomeKoin.homeKoinInstance.koin.get(),
            )
        }
    }

    /**
     * The collectors start at construction and run in viewModelScope, so they live as long as the
     * view model does.
     */
    init {
        startObservers()
    }

    // Pass-throughs for the collectors beside this view model (withState and setState are protected).
    internal fun updateState(block: (NowHereManageState) -> Unit) = withState(block)

    internal fun reduceState(reducer: NowHereManageState.() -> NowHereManageState) = setState(reducer)

    /**
     * Failures from user actions and first-page loads use this path. The throwable stays in state
     * until resetCommonError sets it back to null.
     */
    private fun reportError(throwable: Throwable) {
        Timber.w(throwable)
        setState { copy(commonErrorThrowable = throwable) }
    }

    /**
     * 피드 데이터 관찰
     */
    private fun startObservers() {
        // Each stream runs in its own coroutine, so one failing stream does not stop the others. A
        // CancellationException is rethrown so that cancelling the scope still ends the coroutine.
        // Any other error is only logged, and that stream is not collected again.
        viewModelScope.launch {
            try {
                userRepository.nowHereUser().collect { user ->
                    setState { copy(user = user) }
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
        viewModelScope.launch {
            try {
                // A refresh signal of the feed, reply or nested-reply stream reloads the list it
                // concerns, only while that list is shown.
                feedRepository.refreshFeedList().collect { refresh ->
                    if (refresh) reloadIfShown(FeedType.TYPE_FEED)
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
        viewModelScope.launch {
            try {
                feedRepository.refreshReplyList().collect { refresh ->
                    if (refresh) reloadIfShown(FeedType.TYPE_REPLY)
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
        // Nested-reply changes reload the reply list, the same list that refreshReplyList reloads.
        viewModelScope.launch {
            try {
                feedRepository.refreshNestedReplyList().collect { refresh ->
                    if (refresh) reloadIfShown(FeedType.TYPE_REPLY)
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
        viewModelScope.launch {
            try {
                // A bookmark change on the saved list reloads it when forced, else drops the item.
                feedRepository.refreshBookMarkList().collect { (id, forceRefresh) ->
                    withState { state ->
                        if (id != null && state.myFeeds?.postingType == FeedType.TYPE_BOOKMARK) {
                            // A forced refresh reloads the first page of saved items. Otherwise
                            // only the item with that id is removed. A null id is ignored.
                            if (forceRefresh) loadMyPosting(FeedType.TYPE_BOOKMARK) else removeFeedById(id)
                        }
                    }
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
        viewModelScope.launch {
            try {
                // A changed post: deleted or blocked ones leave the post and saved lists, others are
                // replaced in place.
                feedRepository.refreshItem().collect { item ->
                    item ?: return@collect
                    // withState reads the state after pending updates, so the shown type checked
                    // here is the current one.
                    withState { state ->
                        if (state.myFeeds?.postingType == FeedType.TYPE_FEED || state.myFeeds?.postingType == FeedType.TYPE_BOOKMARK) {
                            when (item.status) {
                                // Deleted or blocked posts are removed whether the post list or
                                // the saved list is showing. Any other status replaces the item in
                                // place.
                                PostStatus.USER_DELETED, PostStatus.ADMIN_DELETED, PostStatus.USER_BLOCKED -> removeFeedById(item.id)
                                else -> replaceFeed(state.feedsList, item)
                            }
                        }
                    }
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
        viewModelScope.launch {
            try {
                // A changed reply: normal and admin-deleted ones are replaced, others leave the list.
                feedRepository.refreshReplyItem().collect { item ->
                    item ?: return@collect
                    withState { state ->
                        if (state.myFeeds?.postingType == FeedType.TYPE_REPLY) {
                            when (item.status) {
                                // In the reply list, normal and admin-deleted replies are replaced
                                // in place. Every other status removes the reply.
                                PostStatus.NORMAL, PostStatus.ADMIN_DELETED -> replaceFeed(state.feedsList, item)
                                else -> removeFeedById(item.id)
                            }
                        }
                    }
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
        viewModelScope.launch {
            // 포스팅 / 댓글 삭제 이벤트 감지
            try {
                // Removal does not check the shown type. If the id is not in the list,
                // removeFeedById leaves the state as it is.
                feedRepository.removeItem().collect { id ->
                    id?.let { removeFeedById(it) }
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }

    /**
     * This uses the same shown-type check for all three refresh streams. A refresh for a type that
     * is not shown does nothing.
     */
    private fun reloadIfShown(type: FeedType) {
        withState { state -> if (state.myFeeds?.postingType == type) loadMyPosting(type) }
    }

    internal fun removeFeedById(id: String) {
        // The lookup runs on feedsList inside the reducer, so it sees the latest list. Only the
        // first match is removed. For example, with [a, b, c] and id b, index 1 is removed,
        // leaving [a, c]. With no match the same state is returned.
        setState {
            val currentIndex = feedsList.indexOfFirst { it.id == id }
            if (currentIndex >= 0) {
                val mutableList = feedsList.toMutableList()
                mutableList.removeAt(currentIndex)
                copy(feedsList = mutableList)
            } else {
                this
            }
        }
    }

    internal fun replaceFeed(
        currentList: List<NowHereFeedItem>,
        item: NowHereFeedItem,
    ) {
        // The item is looked up by id in the state's list at the time the reducer runs. The new
        // item goes in at the same index, so the order stays the same. An id that is not found
        // changes nothing.
        setState {
            val index = feedsList.indexOfFirst { it.id == item.id }
            if (index >= 0) copy(feedsList = feedsList.toMutableList().also { it[index] = item }.toImmutableList()) else this
        }
    }

    /**
     * This only sends the delete request and does not change the list itself. A failure goes to
     * commonErrorThrowable.
     */
    fun deleteReply(replyId: String) {
        viewModelScope.launch {
            try {
                feedRepository.deleteReply(replyId)
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    /**
     * A failure is only logged, and notificationCounts keeps its previous value.
     */
    fun getNowHereAlarmCount() {
        viewModelScope.launch {
            try {
                val count = notificationCenterRepository.getNowHereAlarmCount()
                setState { copy(notificationCounts = count) }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Timber.w(t)
            }
        }
    }

    /**
     * Mavericks execute stores Loading, then Success or Fail, in threadBannerAsync. An exception
     * thrown in this block therefore becomes a Fail rather than a crash.
     */
    fun getThreadBanner() {
        suspend {
            val location =
                locationProvider.lastLocation.awaitSingleOrNull() ?: locationProvider.location.await()
            nowHereSupportRepository.getNowHereBanner(
                MainTab.MY_POSTS,
                location?.lat,
                location?.lng,
            )
        }.execute { copy(threadBannerAsync = it) }
    }

    /**
     * This does nothing until a first load has set myFeeds. The type and the cursor both come from
     * this one state snapshot.
     */
    fun loadMorePostings() {
        withState { state ->
            val type = state.myFeeds?.postingType ?: return@withState
            viewModelScope.launch {
                try {
                    // The cursor is the id of the last item shown. An empty list gives null, which
                    // asks for the first page again. For example, with 30 items shown, the call
                    // passes the 30th item's id and appends up to 30 more. A null response appends
                    // nothing.
                    val feeds = feedRepository.getMyPostings(type, PAGE_SIZE, state.feedsList.lastOrNull()?.id)?.items.orEmpty()
                    setState { copy(feedsList = feedsList + feeds) }
                } catch (t: CancellationException) {
                    throw t
                } catch (t: Throwable) {
                    Timber.w(t)
                }
            }
        }
    }

    fun loadMyPosting(type: FeedType) {
        viewModelScope.launch {
            try {
                // A null response leaves the current list and type unchanged.
                val feeds = feedRepository.getMyPostings(type, PAGE_SIZE, null) ?: return@launch
                // This replaces the entire list (and the shown type), scrolled to its top. When
                // loads overlap, the one that finishes last wins, whatever type it was for.
                setState { copy(myFeeds = feeds, feedsList = feeds.items, initFeedScroll = true) }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    fun refreshUser() {
        viewModelScope.launch {
            try {
                // This only triggers the fetch and sets no state here. Errors are reported through
                // reportError.
                userRepository.fetchNowHereUser()
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    fun resetCommonError() {
        setState { copy(commonErrorThrowable = null) }
    }

    /**
     * initFeedScroll stays true after loadMyPosting until this is called.
     */
    fun resetFeedScrollState() {
        setState { copy(initFeedScroll = false) }
    }

    fun toggleLikeFeed(item: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                // The choice uses the reaction of the item as passed in. A null reaction counts as
                // not liked, so the call likes the post. The list is not updated here.
                if (item.reaction?.liked == true) {
                    feedRepository.undoLikedFeed(item.id)
                } else {
                    feedRepository.likeFeed(item.id)
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }

    fun toggleLikeReply(reply: NowHereFeedItem) {
        viewModelScope.launch {
            try {
                // This follows the same rule as toggleLikeFeed, but calls the reply endpoints.
                if (reply.reaction?.liked == true) {
                    feedRepository.undoLikeReply(reply.id)
                } else {
                    feedRepository.likeReply(reply.id)
                }
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                reportError(t)
            }
        }
    }
}
