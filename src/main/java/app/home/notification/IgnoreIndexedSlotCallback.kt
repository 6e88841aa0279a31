/*
 * Three-parameter handler for a RecommendationCall, suggestion and integer index whose body does
 * nothing and returns Unit.
 */
package app.home.notification

import app.home.promo.RecommendationCall
import recommend.Recommendation as SuggestionGroup

private object IgnoreIndexedSlotCallback : (RecommendationCall, SuggestionGroup.Suggestion, Int) -> Unit {
    override fun invoke(call: RecommendationCall, item: SuggestionGroup.Suggestion, index: Int) = Unit
}
