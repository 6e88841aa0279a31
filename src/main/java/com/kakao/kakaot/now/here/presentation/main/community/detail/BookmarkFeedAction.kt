/*
 * Bookmarks the feed item through the repository and reloads it via getFeedItem only when the
 * response reports it as bookmarked.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal class BookmarkFeedAction(
    private val viewModel: CommunityDetailViewModel,
    private val feedItem: NowHereFeedItem,
) : suspend () -> Unit by {
    val result = viewModel.feedRepository.bookmarkFeed(id = feedItem.id)

    if (result.bookmarked) {
        viewModel.getFeedItem(feedId = feedItem.id)
    }
}
