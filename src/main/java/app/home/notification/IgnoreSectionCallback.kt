/*
 * Takes a RecommendationCall and returns Unit without using the argument.
 */
package app.home.notification

import app.home.promo.RecommendationCall

private object IgnoreSectionCallback : (RecommendationCall) -> Unit {
    override fun invoke(call: RecommendationCall) = Unit
}
