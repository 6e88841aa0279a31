/*
 * Holds the immutable Mavericks state of a community feed detail screen: the feed item, its
 * replies and nested replies with their paging data, image files attached to a new reply, and
 * Async results for posting, deleting, saving, blocking and loading place details. A new state
 * instance is produced with copy, as in applyScrollAction, which turns a ScrollTarget into scroll
 * flags. Only outputUri carries @PersistState, so Mavericks saves it to survive process
 * recreation.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.net.Uri
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.kakaot.now.here.presentation.main.community.detail.CommunityDetailViewModel.ScrollTarget
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.PoiDetail
import app.nowhere.model.ReplyPagingModel
import app.nowhere.model.User
import app.nowhere.model.UserMe
import java.io.File

/**
 * Every parameter has a default (Async fields Uninitialized, lists empty, nullable fields null),
 * so the initial state can be built with no arguments.
 */
data class NowHereCommunityState(
    val feedDeleted: NowHereFeedItem? = null,
    val feedItemAsync: Async<NowHereFeedItem> = Uninitialized,
    val feedReplyItem: Async<NowHereFeedItem> = Uninitialized,
    val feedReplyData: ReplyPagingModel? = null,
    val feedReplies: List<NowHereFeedItem> = emptyList(),
    val nestedReplyData: ReplyPagingModel? = null,
    val nestedReplies: List<NowHereFeedItem> = emptyList(),
    val replyImagePathList: List<File> = emptyList(),
    val postReplyResult: Async<NowHereFeedItem> = Uninitialized,
    val postNestedReplyResult: Async<NowHereFeedItem> = Uninitialized,
    val refreshReplies: Async<Boolean> = Uninitialized,
    val feedSavedStatus: Async<Unit> = Uninitialized,
    val user: UserMe? = null,
    val deleteFeedResult: Async<Unit> = Uninitialized,
    val deleteReplyResult: Async<Unit> = Uninitialized,
    val userBlockedResult: Async<User> = Uninitialized,
    val scrollToTop: Boolean = false,
    val scrollToReply: Boolean = false,
    val scrollToBottom: Boolean = false,
    val pullToRefreshState: Boolean = false,
    val poiDetailData: Async<PoiDetail> = Uninitialized,
    val commonErrorThrowable: Throwable? = null,
    @PersistState val outputUri: Uri? = null,
    // Flags and results set by the reducers beside CommunityDetailViewModel (SetLoadingFlagState,
    // SetSubmittingFlagState, ShowLoadingStateLambda, SetRefreshResultReducer).
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val repliesLoading: Boolean = false,
    val refreshResult: Async<Unit> = Uninitialized,
    // The reply being answered (cleared by ResetCommunityStateUpdate).
    val replyTarget: NowHereFeedItem? = null,
) : MavericksState {

    // Only the flag of the requested target is set; the other scroll flags keep their values.
    fun applyScrollAction(scrollAction: ScrollTarget?): NowHereCommunityState {
        // A null target or any target other than the two handled falls to else and returns this
        // same instance. Example: SCROLL_TO_BOTTOM on a state whose scrollToReply is true yields
        // both flags true, because nothing here resets them.
        return when (scrollAction) {
            ScrollTarget.SCROLL_TO_REPLY -> copy(
                scrollToReply = true
            )

            ScrollTarget.SCROLL_TO_BOTTOM -> copy(
                scrollToBottom = true
            )

            else -> this
        }
    }
}
