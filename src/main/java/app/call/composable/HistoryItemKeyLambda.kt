package app.call.composable

import app.model.Place

/**
 * The index is ignored, and the key depends only on the place's name and placeId.
 */
internal object HistoryItemKeyLambda :
    (Int, Place) -> Any {
    override fun invoke(
        index: Int,
        place: Place
    ): Any =
        place.name + place.placeId + "history"
}
