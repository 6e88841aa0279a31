/*
 * Toggles a reply's like through the repository, as ToggleReplyLikeRoutine does. It sends
 * likeReply when the reaction is null or unliked, and undoLikeReply otherwise.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ToggleReplyLikeRoutineAlt(
        private val reply: NowHereFeedItem,
        private val feedViewModel: CommunityDetailViewModel,
        private val errorViewModel: CommunityDetailViewModel
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            val like = reply.reaction
            if (like == null || !like.liked) {
                feedViewModel.feedRepository.likeReply(reply.id)
            } else {
                feedViewModel.feedRepository.undoLikeReply(reply.id)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            errorViewModel.reportError(t)
        }
    }
}
