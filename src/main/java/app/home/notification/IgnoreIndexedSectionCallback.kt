/*
 * Accepts a RecommendationCall, a suggestion and an index, and ignores them all; invoking it has
 * no effect.
 */
package app.home.notification

import app.home.promo.RecommendationCall
import recommend.Recommendation as SuggestionGroup

private object IgnoreIndexedSectionCallback : (RecommendationCall, SuggestionGroup.Suggestion, Int) -> Unit {
    override fun invoke(call: RecommendationCall, item: SuggestionGroup.Suggestion, index: Int) = Unit
}
