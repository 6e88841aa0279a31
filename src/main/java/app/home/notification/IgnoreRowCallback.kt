/*
 * One-argument handler for a RecommendationCall whose body does nothing.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private object IgnoreRowCallback : (RecommendationCall) -> Unit {
    override fun invoke(call: RecommendationCall) = Unit
}
