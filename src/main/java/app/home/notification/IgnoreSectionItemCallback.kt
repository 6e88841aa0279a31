/*
 * Callback for a RecommendationCall that discards it and has no effect.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private object IgnoreSectionItemCallback : (RecommendationCall) -> Unit {
    override fun invoke(call: RecommendationCall) = Unit
}
