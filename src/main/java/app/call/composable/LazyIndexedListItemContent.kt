/*
 * Renders one row of a lazy list by index with the shared history row, wiring its tap and its
 * button to the two select handlers through callbacks remembered per row.
 */
package app.call.composable

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.model.Place2
import app.model.Stop
import app.scene.MapScene

internal class LazyIndexedListItemContent(
    private val listItems: List<Place2>,
    private val searchExpanded: MapScene.SearchExpanded,
    private val stopState: MutableState<Stop>,
    private val onSelect: (
        MapScene.SearchExpanded,
        Stop,
        Place2,
        Int
    ) -> Unit,
    private val onSelectRetry: (
        MapScene.SearchExpanded,
        Stop,
        Place2,
        Int
    ) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(
        listIndex: Int
    ) {
        // An index outside listItems throws, so the lazy list's count must equal listItems.size.
        val listItem =
            listItems[listIndex]

        // The row is always drawn with a new Stop.DropOff, whatever stopState holds; the callbacks
        // still pass stopState's value read at click time.
        PlaceHistoryRow(
            place = listItem,
            stop = Stop.DropOff(),
            onClick = remember(onSelect, searchExpanded, stopState, listItem, listIndex) {
                SelectItemCallback(
                    onSelect = onSelect,
                    searchExpanded = searchExpanded,
                    place = listItem,
                    index = listIndex,
                    stopState = stopState
                )
            },
            onButtonClick = remember(onSelectRetry, searchExpanded, stopState, listItem, listIndex) {
                SelectItemRetryCallback(
                    onSelect = onSelectRetry,
                    searchExpanded = searchExpanded,
                    place = listItem,
                    index = listIndex,
                    stopState = stopState
                )
            }
        )
    }
}
