package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Success
import kotlinx.coroutines.flow.FlowCollector
import app.nowhere.model.NowHereFeedItem

class FeedItemCollector(private val viewModel: CommunityDetailViewModel): FlowCollector<NowHereFeedItem?> {
    override suspend fun emit(feedItem: NowHereFeedItem?) {
        // Null emissions are ignored.
        if (feedItem != null) {
            // 보고 있는 피드와 같은 항목일 때, 삭제된 피드가 아니면 상태를 갱신한다.
            viewModel.readState {
                val currentItem = it.feedItemAsync()
                // An update for another feed, or one that arrives before feedItemAsync has a
                // value, is dropped, deleted or not.
                if ((currentItem != null) && (currentItem.id == feedItem.id) && !viewModel.removeIfDeleted(feedItem)) {
                    viewModel.updateState {copy(feedItemAsync= Success(feedItem))}
                }
            }
        }
    }
}
