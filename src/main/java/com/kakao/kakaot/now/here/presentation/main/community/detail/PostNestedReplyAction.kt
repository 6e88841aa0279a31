/*
 * Posts a nested reply under parentReplyId, sending the last known location and the image paths
 * held in the given state snapshot.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlinx.coroutines.rx2.awaitSingle
import app.nowhere.model.NowHereFeedItem

class PostNestedReplyAction(
    private val state: NowHereCommunityState,
    private val viewModel: CommunityDetailViewModel, private val parentReplyId: String,
    private val content: String
) {
    suspend operator fun invoke(): NowHereFeedItem {
        val imagePathList = state.replyImagePathList
        // requireNotNull throws IllegalArgumentException on a null location, so postNestedReply is
        // called only with a location.
        return viewModel.feedRepository.postNestedReply(
            parentReplyId,
            requireNotNull(viewModel.locationProvider.lastLocation.awaitSingle()),
            imagePathList,
            content)
    }
}
