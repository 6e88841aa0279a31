package app.call.composable

import app.model.Place

/**
 * The index is ignored, and the "recommendation" suffix keeps these keys apart from history keys
 * built from the same place.
 */
internal object RecommendationItemKeyLambda :
    (Int, Place) -> Any {
    override fun invoke(
        index: Int,
        recommendation: Place
    ): Any =
        recommendation.name + recommendation.placeId + "recommendation"
}
