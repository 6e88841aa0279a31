/*
 * Marks the view model as refreshing and reloads the feed item carried by the given state.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

private class FeedRefreshStateCallback(
    private val viewModel: CommunityDetailViewModel
) : Function1<NowHereCommunityState, Unit> {
    override fun invoke(state: NowHereCommunityState) {
        val feedItem = state.feedItemAsync()
        if (feedItem != null) {
            // The flag is set before the fetch; if no item is loaded, neither call runs.
            viewModel.setFeedRefreshState(true)
            viewModel.getFeedItem(feedItem.id)
        }
    }
}
