/*
 * Joins name, placeId and a suffix into a row key: "Cafe" and "42" give "Cafe42recommendation".
 */
package app.call.composable

import app.model.Place2

internal object RecommendationItemKeyLambda :
    (Int, Place2) -> Any {
    override fun invoke(
        index: Int,
        recommendation: Place2
    ): Any =
        recommendation.name + recommendation.placeId + "recommendation"
}
