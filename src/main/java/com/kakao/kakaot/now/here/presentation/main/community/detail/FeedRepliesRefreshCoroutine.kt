/*
 * Asks the view model to load the feed's top-level replies again, passing refresh = true as
 * loadMore = false and refresh = false as loadMore = true.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

private class FeedRepliesRefreshCoroutine(
    private val viewModel: CommunityDetailViewModel,
    private val feedId: String,
    private val refresh: Boolean,
) {
    operator fun invoke() {
        viewModel.getFeedReplies(feedId, loadMore = !refresh)
    }
}
