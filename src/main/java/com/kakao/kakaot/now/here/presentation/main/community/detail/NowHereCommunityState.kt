package com.kakao.kakaot.now.here.presentation.main.community.detail

import android.net.Uri
import M5.W_2
import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityEvent.ScrollTarget
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.PoiDetail
import app.nowhere.model.ReplyPagingModel
import app.nowhere.model.User
import app.nowhere.model.UserMe
import java.io.File

/**
 * Every property has a default, so the no-argument constructor gives the initial state; changes
 * are made through copy, which yields a new instance.
 */
data class NowHereCommunityState(
    val feedDeleted: NowHereFeedItem? = null,
    val feedItemAsync: b_2<NowHereFeedItem> = d0_2,
    val feedReplyItem: b_2<NowHereFeedItem> = d0_2,
    val feedReplyData: ReplyPagingModel? = null,
    val feedReplies: List<NowHereFeedItem> = emptyList(),
    val nestedReplyData: ReplyPagingModel? = null,
    val nestedReplies: List<NowHereFeedItem> = emptyList(),
    val replyImagePathList: List<File> = emptyList(),
    val postReplyResult: b_2<NowHereFeedItem> = d0_2,
    val postNestedReplyResult: b_2<NowHereFeedItem> = d0_2,
    val refreshReplies: b_2<Boolean> = d0_2,
    val feedSavedStatus: b_2<Unit> = d0_2,
    val user: UserMe? = null,
    val deleteFeedResult: b_2<Unit> = d0_2,
    val deleteReplyResult: b_2<Unit> = d0_2,
    val userBlockedResult: b_2<User> = d0_2,
    val scrollToTop: Boolean = false,
    val scrollToReply: Boolean = false,
    val scrollToBottom: Boolean = false,
    val pullToRefreshState: Boolean = false,
    val poiDetailData: b_2<PoiDetail> = d0_2,
    val commonErrorThrowable: Throwable? = null,
    @W_2 val outputUri: Uri? = null,
) : u_2 {

    // Only the flag of the requested target is set; the other scroll flags keep their values.
    fun applyScrollAction(scrollAction: ScrollTarget?): NowHereCommunityState {
        // Null and any target without its own branch return this same instance, so the state is
        // left unchanged.
        return when (scrollAction) {
            // This method only ever sets a scroll flag to true and never clears one.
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
