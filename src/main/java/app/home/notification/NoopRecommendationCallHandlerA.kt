/*
 * Provides a shared RecommendationCall handler whose invoke ignores its argument.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private object NoopRecommendationCallHandlerA : (RecommendationCall) -> Unit {
  override fun invoke(call: RecommendationCall) {}
}
