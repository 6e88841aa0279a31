/*
 * Callback that accepts a RecommendationCall and ignores it, returning Unit.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private object IgnoreItemClickCallback : (RecommendationCall) -> Unit {
    override fun invoke(item: RecommendationCall) = Unit
}
