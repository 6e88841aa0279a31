/*
 * Keys a history row as name, placeId and "history" joined.
 */
package app.call.composable

import app.model.Place2

internal object HistoryItemKeyLambda :
    (Int, Place2) -> Any {
    override fun invoke(
        index: Int,
        place: Place2
    ): Any =
        place.name + place.placeId + "history"
}
