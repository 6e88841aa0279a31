/*
 * Three-argument callback that receives a RecommendationCall, a suggestion and an integer index,
 * and discards all three.
 */
package app.home.notification

import app.home.promo.RecommendationCall
import recommend.Recommendation as SuggestionGroup

private object IgnoreIndexedItemCallback : (RecommendationCall, SuggestionGroup.Suggestion, Int) -> Unit {
    override fun invoke(call: RecommendationCall, item: SuggestionGroup.Suggestion, index: Int) = Unit
}
