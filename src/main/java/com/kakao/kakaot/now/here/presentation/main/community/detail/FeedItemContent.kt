/*
 * Renders one feed item inside a lazy list item, in order: the main section set up for the detail
 * view, a 6 dp divider, NowHereDetailSafeBotGuide, and then a tappable FeedReplyMore only when
 * showLikeButton is true. The constructor captures the item, the user and all callbacks, and
 * invoke only forwards them. Because invoke extends LazyItemScope, it can only be called from a
 * lazy list item block.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nowhere.ui.NowHereFeedItemMainSection
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.RegionLocation
import app.nowhere.model.UserMe
import unnamed.RenbezaTheme
import app.compose2.throttledClickable

private class FeedItemContent(
    private val item: NowHereFeedItem,
    private val onReplyClick: (NowHereFeedItem, Int) -> Unit,
    private val onItemSelected: (NowHereFeedItem) -> Unit,
    private val state: UserMe,
    private val onFeedAction: (RegionLocation) -> Unit,
    private val onTextClick: (String) -> Unit,
    private val regexes: List<Regex>,
    private val highlightMentions: Boolean,
    private val showLikeButton: Boolean,
    private val onLikeClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Callbacks pass through unchanged, and showPoi and isDetail are fixed to true, so this
        // content always uses the detail layout.
        NowHereFeedItemMainSection(
            feedItem = item,
            onContentImageClick = onReplyClick,
            onContentLikeClick = onItemSelected,
            userMe = state,
            showPoi = true,
            isDetail = true,
            onLocationClick = onFeedAction,
            onUrlClick = onTextClick,
            linkPatterns = regexes
        )

        Divider(
            modifier = Modifier.height(6.dp),
            color = RenbezaTheme.colors.bg
        )

        NowHereDetailSafeBotGuide()

        if (showLikeButton) {
            // remember keeps one interaction source across recompositions. Keying onClick on
            // onLikeClick rebuilds the lambda only when that callback changes.
            val interactionSource = remember { MutableInteractionSource() }
            val onClick = remember(onLikeClick) { { onLikeClick() } }
            FeedReplyMore(
                modifier = Modifier.throttledClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                )
            )
        }
    }
}
