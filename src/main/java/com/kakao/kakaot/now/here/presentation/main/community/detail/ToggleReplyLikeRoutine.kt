/*
 * Likes or unlikes a reply through the repository. The choice depends on its current reaction.
 * Failures are reported to the error view model rather than thrown.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ToggleReplyLikeRoutine(
    private val reply: NowHereFeedItem,
    private val feedViewModel: CommunityDetailViewModel,
    private val errorViewModel: CommunityDetailViewModel
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            val reaction = reply.reaction
            // A missing reaction counts as not liked, so the reply gets liked.
            if (reaction == null || !reaction.liked)
                feedViewModel.feedRepository.likeReply(reply.id)
            else
                feedViewModel.feedRepository.undoLikeReply(reply.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            errorViewModel.reportError(e)
        }
    }
}
