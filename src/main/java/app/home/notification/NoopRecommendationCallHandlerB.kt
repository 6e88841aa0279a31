/*
 * Provides a second shared RecommendationCall handler that also does nothing.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private object NoopRecommendationCallHandlerB : (RecommendationCall) -> Unit {
  override fun invoke(call: RecommendationCall) {}
}
