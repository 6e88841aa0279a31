/*
 * Lays out a header prompt naming the destination, then an optional trending-region row, then one
 * recommendation section per entry, all in a single top-aligned column. Every click goes straight
 * to the caller's callbacks. The only adaptation is binding each recommendation to its
 * recommended-feed callback.
 */
package nowhere.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereRecommendedFeed
import app.nowhere.model.TrendingRegion
import app.nowhere.model.UserMe
import community.feed.FeedRecommendationSection
import community.feed.TrendingRegionSection
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
internal fun EmptyListContent(
    destinationName: String,
    user: UserMe?,
    trendingRegions: List<TrendingRegion>,
    feedRecommendationList: List<NowHereFeedRecommendation>,
    onTrendingRegionClick: (TrendingRegion) -> Unit,
    onFeedRecommendationTitleClick: (NowHereFeedRecommendation) -> Unit,
    onRecommendedFeedClick: (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit,
) {
    run {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The box has a fixed 200dp height and full width. The text centres itself through its
            // own align modifier, overriding the box's TopStart content alignment.
            Box(
                modifier = Modifier
                    .height(200.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Two-line prompt quoting the destination name inside single quotes, with a size
                // passed through fixedFontSize(16.dp) alongside the body1B style.
                RenbezaText(
                    text = "'$destinationName' 내" + "\n" + "이야기를 나눠볼까요? ",
                    modifier = Modifier.align(Alignment.Center),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1B,
                    textAlign = TextAlign.Center,
                    fontSize = fixedFontSize(16.dp)
                )
            }
            // The trending row is left out entirely when there are no regions, so no empty section
            // is drawn.
            if (trendingRegions.isNotEmpty()) {
                TrendingRegionSection(
                    trendingRegions = trendingRegions,
                    onRegionClick = onTrendingRegionClick
                )
            }
            // Sections follow list order, one per recommendation. An empty list leaves only the
            // header and, if present, the trending row.
            for (recommendation in feedRecommendationList) {
                FeedRecommendationSection(
                    userMe = user,
                    feedRecommendation = recommendation,
                    onFeedRecommendationClick = onFeedRecommendationTitleClick,
                    onRecommendedFeedClick = RecommendedFeedClickHandler(
                        onSelect = onRecommendedFeedClick,
                        recommendation = recommendation
                    )
                )
            }
        }
    }

}
