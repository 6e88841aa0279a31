/*
 * Callback for a RecommendationCall, a suggestion and its integer position that returns Unit
 * without acting on any argument.
 */
package app.home.notification

import app.home.promo.RecommendationCall
import recommend.Recommendation as SuggestionGroup

private object IgnoreIndexedRowCallback : (RecommendationCall, SuggestionGroup.Suggestion, Int) -> Unit {
    override fun invoke(call: RecommendationCall, item: SuggestionGroup.Suggestion, index: Int) = Unit
}
