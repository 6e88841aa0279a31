/*
 * Binds one recommendation to a two-argument callback, so each feed click reports that
 * recommendation with the chosen feed.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereRecommendedFeed

internal class RecommendedFeedClickHandler(
    private val onSelect: (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit,
    private val recommendation: NowHereFeedRecommendation
) : (NowHereRecommendedFeed) -> Unit {
    override fun invoke(feed: NowHereRecommendedFeed) {
        onSelect(recommendation, feed)
    }
}
