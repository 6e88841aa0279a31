/*
 * Binds a section to a feed-selection callback. On each feed it casts the section and passes its
 * recommendation together with the feed.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.NowHereRecommendedFeed

private class RecommendedFeedAdapter(
    private val onSelect: (NowHereFeedRecommendation, NowHereRecommendedFeed) -> Unit,
    private val section: NowHereSection
) : (NowHereRecommendedFeed) -> Unit {
    override fun invoke(feed: NowHereRecommendedFeed) {
        // Precondition: the section must be a FeedRecommendationSection, otherwise this cast
        // throws ClassCastException.
        onSelect((section as NowHereSection.FeedRecommendationSection).recommendation, feed)
    }
}
