/*
 * Runs one feed item refresh: it collects the repository's refresh flow into a FeedItemCollector
 * and logs any failure as a warning instead of passing it on.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class RefreshItemAction(
    private val viewModel: CommunityDetailViewModel,
    private val tree: timber.log.Timber.Forest
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.feedRepository.refreshItem().collect(FeedItemCollector(viewModel))
        } catch (cancellationException: CancellationException) {
            // Rethrown so cancellation of the calling coroutine still propagates instead of being
            // logged as a failure.
            throw cancellationException
        } catch (throwable: Throwable) {
            tree.w(throwable)
        }
    }
}
