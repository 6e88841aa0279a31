/*
 * Collects the repository's reply-list refresh flow of Boolean values into a BooleanFlowCollector
 * bound to the view model and logs failures as warnings.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.util.concurrent.CancellationException
import timber.log.Timber

private class CollectReplyListRefreshCoroutine(
    private val viewModel: CommunityDetailViewModel,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke() {
        try {
            viewModel.feedRepository.refreshReplyList().collect(BooleanFlowCollector<Boolean>(viewModel))
        } catch (cause: CancellationException) {
            throw cause
        } catch (error: Throwable) {
            logTree.w(error)
        }
    }
}
