/*
 * Posts a top-level reply to feedId with the given image files and text, attaching the last
 * location from the view model's provider.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import kotlinx.coroutines.rx2.awaitSingle
import java.io.File
import app.nowhere.model.NowHereFeedItem

class PostReplyAction(
    private val viewModel: CommunityDetailViewModel, private val feedId: String,
    private val images: List<File>, private val content: String
) {
    suspend operator fun invoke(): NowHereFeedItem {
        // awaitSingle suspends until the location Single emits and rethrows its error, so a failed
        // lookup fails the post.
        return viewModel.feedRepository.postReply(
            feedId,
            viewModel.locationProvider.lastLocation.awaitSingle(), images,
            content
        )
    }
}
