/*
 * Fetches one page of top-level replies for a feed and writes it into the community state. The
 * cursor comes from the state snapshot passed in at construction. A load-more continues from the
 * stored page's nextCursor, while a fresh load passes no cursor and can first set the loading
 * flag. Failures other than cancellation are logged as errors.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.util.concurrent.CancellationException
import timber.log.Timber

private class LoadFeedRepliesCoroutine(
    private val state: NowHereCommunityState,
    private val loadMore: Boolean,
    private val showLoading: Boolean,
    private val viewModel: CommunityDetailViewModel,
    private val feedId: String,
    private val scrollTarget: CommunityDetailViewModel.ScrollTarget,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke() {
        try {
            val currentData = state.feedReplyData
            val current = state.feedReplies

            val cursor =
                if (loadMore) {
                    // If no page has been stored yet, this cursor is null, but the result is still
                    // joined with the current list below.
                    currentData?.nextCursor
                } else {
                    if (showLoading) {
                        viewModel.updateState(ShowLoadingStateLambda)
                    }
                    null
                }

            // A null result returns early, so the only state change left behind is the loading
            // flag, if it was set.
            val data = viewModel.feedRepository.getFeedReplies(feedId, 50, cursor) ?: return
            val reversed = data.items.reversed()
            // A further page goes in front of the replies already loaded
            val replies = if (loadMore) reversed + current else reversed

            viewModel.updateState(ApplyFeedRepliesStateLambda(data, replies, scrollTarget))
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: Throwable) {
            logTree.e(error)
        }
    }
}
