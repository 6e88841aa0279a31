/*
 * Fetches one page of nested replies for a feed into the nested fields of the community state. The
 * cursor comes from the snapshot's nestedReplyData on a load-more, or is null on a fresh load,
 * which may first apply ShowNestedLoadingStateLambda. Failures other than cancellation go to
 * reportError on the view model passed as errorReporter.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.util.concurrent.CancellationException

private class LoadNestedRepliesCoroutine(
    private val state: NowHereCommunityState,
    private val loadMore: Boolean,
    private val showLoading: Boolean,
    private val viewModel: CommunityDetailViewModel,
    private val feedId: String,
    private val scrollTarget: CommunityDetailViewModel.ScrollTarget,
    private val errorReporter: CommunityDetailViewModel,
) {
    suspend operator fun invoke() {
        try {
            val currentData = state.nestedReplyData
            val current = state.nestedReplies

            val cursor =
                if (loadMore) {
                    currentData?.nextCursor
                } else {
                    if (showLoading) {
                        viewModel.updateState(ShowNestedLoadingStateLambda)
                    }
                    null
                }

            // When the repository returns null, the method returns without writing any reply data.
            val data = viewModel.feedRepository.getNestReplies(feedId, 50, cursor) ?: return
            val reversed = data.items.reversed()
            // A further page goes in front of the replies already loaded
            val replies = if (loadMore) reversed + current else reversed

            viewModel.updateState(ApplyNestedRepliesStateLambda(data, replies, scrollTarget))
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: Throwable) {
            errorReporter.reportError(error)
        }
    }
}
