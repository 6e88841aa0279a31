/*
 * Runs one reply item refresh: it collects the repository's reply refresh flow into a
 * ReplyCollector and logs any failure as a warning instead of passing it on.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class RefreshReplyItemAction(
    private val viewModel: CommunityDetailViewModel,
    private val tree: timber.log.Timber.Forest
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            viewModel.feedRepository.refreshReplyItem().collect(ReplyCollector(viewModel))
        } catch (cancellationException: CancellationException) {
            // Cancellation must escape the catch-all below, or it would be swallowed and logged
            // like an ordinary error.
            throw cancellationException
        } catch (throwable: Throwable) {
            tree.w(throwable)
        }
    }
}
