/*
 * Provides a shared handler for a call, a suggestion and a position that ignores all three.
 */
package app.home.notification

import app.home.promo.RecommendationCall
import recommend.Recommendation.Suggestion

private object NoopIndexedHandler : (RecommendationCall, Suggestion, Int) -> Unit {
  override fun invoke(call: RecommendationCall, suggestion: Suggestion, position: Int) {}
}
