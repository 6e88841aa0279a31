/*
 * Flips a feed item's bookmark according to its current reaction: unbookmarked items go through
 * BookmarkFeedAction with BookmarkResultReducer, while bookmarked ones are undone directly and
 * reloaded once the server confirms it. Errors are reported on errorViewModel.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ToggleFeedBookmarkAction(
    private val feedItem: NowHereFeedItem,
    private val viewModel: CommunityDetailViewModel,
    private val errorViewModel: CommunityDetailViewModel,
) : suspend (CoroutineScope) -> Unit by {
    try {
        // A null reaction or null bookmarked flag fails the != true test, so it counts as not
        // bookmarked.
        if (feedItem.reaction?.bookmarked != true) {
            with(viewModel) {
                BookmarkFeedAction(viewModel = viewModel, feedItem = feedItem).executeAsync(reducer = BookmarkResultReducer)
            }
        } else {
            val result = viewModel.feedRepository.undoBookmarkFeed(id = feedItem.id)

            if (!result.bookmarked) {
                viewModel.getFeedItem(feedId = feedItem.id)
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation is never reported as an error.
        throw e
    } catch (e: Throwable) {
        errorViewModel.reportError(e)
    }
}
