package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.ui.util.toast
import app.nowhere.model.NowHereFeedItem

/**
 * [NowHereCommunityState.feedDeleted] 에 [NowHereFeedItem]이 set 되는 경우,
 * 현재 보고있는 화면이 삭제된 게시물에 해당하는지 감지하여 처리하는 [DeletedFeedWatcher]
 */
private class DeletedFeedWatcher(
    private val viewModel: CommunityDetailViewModel,
    private val activity: NowHereCommunityDetailActivity
) {
    /**
     * Toasts and finishes the activity only when the deleted item is the one loaded here.
     */
    suspend operator fun invoke(feedDeleted: NowHereFeedItem?) {
        suspend fun compareFeedId(): Boolean {
            // 현재 화면의 게시물이 아직 로드되지 않았으면 비교하지 않는다
            val feedItem = viewModel.awaitState().feedItemAsync.invoke() ?: return false
            // A null feedDeleted matches only an item whose id is null.
            return feedItem.id == feedDeleted?.id
        }
        if (compareFeedId()) {
            val errorMessage = "삭제된 게시물입니다."
            activity.toast(errorMessage)
            activity.finish()
        }
    }
}
