/*
 * Renders one lazy-list entry by index, choosing the composable from the kind of section at that
 * position. Feed sections draw an optional divider and then either a blocked-item placeholder or
 * the full feed item, with the callbacks wrapped in adapters. Trending-region and recommendation
 * sections hand their data and callbacks to their own section composables.
 */
package nowhere.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.TrendingRegion
import app.nowhere.model.UserMe
import post.model.PostStatus
import community.feed.FeedRecommendationSection
import community.feed.TrendingRegionSection
import unnamed.RenbezaTheme

private class FeedItemsIndexedContent(
    private val items: List<NowHereSection>,
    private val onFeedItemClick: (NowHereFeedItem, Boolean, Boolean) -> Unit,
    private val onFeedItemIndexClick: (NowHereFeedItem, Int) -> Unit,
    private val onFeedItemSelected: (NowHereFeedItem) -> Unit,
    private val user: UserMe,
    private val isEnabled: Boolean,
    private val onRegionClick: (TrendingRegion) -> Unit,
    private val onRecommendationClick: (NowHereFeedRecommendation) -> Unit,
    private val onRecommendedFeedClick: (NowHereSection.FeedRecommendationSection, Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws IndexOutOfBoundsException past the end, so the list's item count
        // must match items.size; any section kind not matched below renders nothing.
        when (val section = items[index]) {
            is NowHereSection.FeedSection -> {
                // Drawn only when the section asks for an upper border: 1.dp tall, inset 20.dp on
                // each side.
                if (section.hasUpperBorder) Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 0.dp)
                        .height(1.dp),
                    color = RenbezaTheme.colors.bg
                )

                val feedItem = section.feed

                // Only SAFE_BOT_BLOCKED items get the placeholder; every other status goes to the
                // main section.
                if (feedItem.status == PostStatus.SAFE_BOT_BLOCKED) {
                    NowHereSafeBotBlockedItem(
                        item = feedItem,
                        onSafeBotItemClick = remember(onFeedItemClick) { BoardItemClickAdapter(onFeedItemClick) }
                    )
                } else {
                    // isEnabled governs photo clicks only, and isDetail is fixed to false here.
                    NowHereFeedItemMainSection(
                        feedItem = feedItem,
                        onContentImageClick = remember(onFeedItemIndexClick) { BoardItemIndexAdapter(onFeedItemIndexClick) },
                        onContentLikeClick = remember(onFeedItemSelected) { BoardItemForwarder(onFeedItemSelected) },
                        modifier = Modifier,
                        userMe = user,
                        isDetail = false,
                        onReactionClick = remember(onFeedItemClick) { BoardItemFlagAdapter(onFeedItemClick) },
                        isPhotoClickable = isEnabled
                    )
                }
            }

            is NowHereSection.TrendingRegionSection -> {
                TrendingRegionSection(
                    trendingRegions = section.list,
                    onRegionClick = onRegionClick
                )
            }

            is NowHereSection.FeedRecommendationSection -> {
                // The recommended-feed position comes from indexOf, which matches by equality,
                // reports the first of any duplicates, and gives -1 for a feed not in the list.
                FeedRecommendationSection(
                    userMe = user,
                    feedRecommendation = section.recommendation,
                    onFeedRecommendationClick = onRecommendationClick,
                    onRecommendedFeedClick = { onRecommendedFeedClick(section, section.recommendation.feeds.indexOf(it)) }
                )
            }
            else -> {}
        }
    }
}
