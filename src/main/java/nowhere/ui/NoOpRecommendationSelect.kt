/*
 * Callback for a recommendation and one of its feeds that ignores both arguments and does nothing,
 * returning Unit.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereRecommendedFeed

private object NoOpRecommendationSelect : (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit {
    override fun invoke(recommendation: NowHereFeedRecommendation, feed: NowHereRecommendedFeed) = Unit
}
