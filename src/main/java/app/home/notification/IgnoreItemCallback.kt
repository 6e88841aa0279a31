/*
 * Single-argument callback that receives a RecommendationCall and does nothing with it.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private object IgnoreItemCallback : (RecommendationCall) -> Unit {
    override fun invoke(call: RecommendationCall) = Unit
}
