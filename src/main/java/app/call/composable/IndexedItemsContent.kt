/*
 * Draws one lazy-list row by looking up the StyledPlace at the given index and showing it as a
 * full-width PlaceResultRow for the shared stop.
 */
package app.call.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.Stop
import app.place.StyledPlace

private class IndexedItemsContent(
    private val places: List<StyledPlace>,
    private val stop: Stop,
    private val onItemClick: (StyledPlace, Int) -> Unit,
    private val onItemLongClick: (StyledPlace, Int) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within places, or this lookup throws.
        val place = places[index]
        val rowModifier = Modifier.fillMaxWidth()
        // A row click goes to onItemClick and a button click to onItemLongClick, each with the
        // place and its index.
        PlaceResultRow(
            place = place,
            stop = stop,
            onRowClick = { onItemClick(place, index) },
            onButtonClick = { onItemLongClick(place, index) },
            modifier = rowModifier,
        )
    }
}
