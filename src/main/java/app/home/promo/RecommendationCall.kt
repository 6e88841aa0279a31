/*
 * Pairs a cached call with its suggestions and optional banner; both extras default to empty or
 * null.
 */
package app.home.promo

import app.call2.CachedCall
import app.nowhere3.NowHereSupportBanner
import recommend.Recommendation as SuggestionGroup

data class RecommendationCall(
    val cachedCall: CachedCall,
    val suggestions: List<SuggestionGroup.Suggestion> = emptyList(),
    val nowHereBanner: NowHereSupportBanner? = null,
)
