/*
 * Draws the feed detail header inside a lazy list item. It passes the captured item, user and
 * click callbacks straight to FeedDetailHeader with a plain Modifier. The class keeps no state of
 * its own, so every call renders from the values given at construction.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import nowhere.NowHereReplyAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.UserMe

private class StickyHeaderContent(
    private val item: NowHereFeedItem,
    private val state: UserMe,
    private val onHeaderClick: () -> Unit,
    private val onReplyClick: (NowHereFeedItem) -> Unit,
    private val onReplyLongClick: (NowHereFeedItem) -> Unit,
    private val onReplyAction: (NowHereReplyAction, NowHereFeedItem) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The arguments are positional, so their order must match FeedDetailHeader's parameter
        // order.
        FeedDetailHeader(
            item,
            state,
            onHeaderClick,
            onReplyClick,
            onReplyLongClick,
            onReplyAction,
            Modifier
        )
    }
}
