/*
 * Models sections as a sealed set of three data classes, each with a key derived from its content
 * and an upper-border flag.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedItem
import app.nowhere.model.NowHereFeedRecommendation
import app.nowhere.model.TrendingRegion

sealed interface NowHereSection {
    val key: String
    val hasUpperBorder: Boolean

    /**
     * Returns a copy of the same subtype with only the flag changed, so the key is kept; every
     * subtype needs its own branch.
     */
    fun applyNewHasUpperBorder(hasUpperBorder: Boolean) = when (this) {
        is FeedSection -> copy(hasUpperBorder = hasUpperBorder)
        is FeedRecommendationSection -> copy(hasUpperBorder = hasUpperBorder)
        is TrendingRegionSection -> copy(hasUpperBorder = hasUpperBorder)
    }

    data class TrendingRegionSection(
        val list: List<TrendingRegion>,
        override val key: String = list.joinToString { it.id },
        override val hasUpperBorder: Boolean = false,
    ) : NowHereSection

    data class FeedSection(
        val feed: NowHereFeedItem,
        override val key: String = "${feed.id}_${feed.updatedAt ?: feed.createdAt}",
        override val hasUpperBorder: Boolean = false,
    ) : NowHereSection

    data class FeedRecommendationSection(
        val recommendation: NowHereFeedRecommendation,
        override val key: String = "${recommendation.regionCode}_${recommendation.feeds.joinToString { it.id }}",
        override val hasUpperBorder: Boolean = false,
    ) : NowHereSection
}
