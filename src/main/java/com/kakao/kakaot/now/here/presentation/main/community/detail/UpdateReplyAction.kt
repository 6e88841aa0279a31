/*
 * Sends the edited reply text to the repository and then calls onSuccess(true); any other failure
 * calls onFailure(false) before the error is reported to the view model.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class UpdateReplyAction(
    private val viewModel: CommunityDetailViewModel,
    private val replyId: String,
    private val content: String,
    private val onSuccess: (Boolean) -> Unit,
    private val onFailure: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit by {
    try {
        viewModel.feedRepository.updateReply(id = replyId, text = content)
        onSuccess(true)
    } catch (e: CancellationException) {
        // Cancellation is rethrown, so neither callback fires.
        throw e
    } catch (e: Throwable) {
        onFailure(false)
        viewModel.reportError(e)
    }
}
