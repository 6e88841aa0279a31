/*
 * Screen state for editing place history; a null list differs from an empty one.
 */
package placehistory.ui

import app.model.Place2

data class PlaceHistoryEditScene(
    val placeHistoryList: List<Place2>? = null,
)
