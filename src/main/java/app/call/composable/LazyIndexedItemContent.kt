/*
 * Renders one history row of a lazy list by index, pairing the place at that index with two click
 * callbacks that forward to the confirm handlers. Each callback is remembered per row, so
 * recomposition reuses it unless a handler, the scene, the state holder, the place or the index
 * changes.
 */
package app.call.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.model.Place2
import app.model.Stop
import app.scene.MapScene

internal class LazyIndexedItemContent(
    private val items: List<Place2>,
    private val searchExpanded: MapScene.SearchExpanded,
    private val stopState: MutableState<Stop>,
    private val onConfirm: (
        MapScene.SearchExpanded,
        Stop,
        Place2,
        Boolean,
        Int
    ) -> Unit,
    private val onConfirmRetry: (
        MapScene.SearchExpanded,
        Stop,
        Place2,
        Boolean,
        Int
    ) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // An index outside items throws, so the list's item count must match items.size.
        val place =
            items[index]

        // The row shows the stop as read during composition, while both callbacks read stopState
        // again when clicked.
        PlaceHistoryRow(
            place = place,
            stop = stopState.value,
            onClick = remember(onConfirm, searchExpanded, stopState, place, index) {
                ConfirmSelectionCallback(
                    onConfirm = onConfirm,
                    searchExpanded = searchExpanded,
                    place = place,
                    index = index,
                    stopState = stopState
                )
            },
            onButtonClick = remember(onConfirmRetry, searchExpanded, stopState, place, index) {
                ConfirmSelectionRetryCallback(
                    onConfirm = onConfirmRetry,
                    searchExpanded = searchExpanded,
                    place = place,
                    index = index,
                    stopState = stopState
                )
            }
        )
    }
}
