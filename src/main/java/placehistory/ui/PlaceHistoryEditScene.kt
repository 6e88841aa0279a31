package placehistory.ui

import model.PlaceHistory

/**
 * The list defaults to null, so readers must treat null separately from empty.
 */
data class PlaceHistoryEditScene(
    val placeHistoryList: List<PlaceHistory>? = null,
)
