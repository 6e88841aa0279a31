/*
 * Applies each updated post to the feed: posts deleted by the user or an admin, or blocked, are
 * removed by id, and any other status replaces the existing entry.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedItem
import kotlinx.coroutines.flow.FlowCollector
import post.model.PostStatus

class PostStatusCollector(
    private val viewModel: NowHereMainViewModel
) : FlowCollector<NowHereFeedItem?> {

    override suspend fun emit(value: NowHereFeedItem?) {
        // A null emission carries no post and is skipped.
        if (value == null) return

        when (value.status) {
            PostStatus.USER_DELETED,
            PostStatus.ADMIN_DELETED,
            PostStatus.USER_BLOCKED -> viewModel.removeFeed(value.id)
            else -> viewModel.replaceFeed(value)
        }
    }
}
