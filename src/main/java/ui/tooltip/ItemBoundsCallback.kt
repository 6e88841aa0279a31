/*
 * Layout callback that stores one list item's window-space bounds into shared Rect state through
 * setListBounds, but only for the item whose index equals the selected index.
 */
package ui.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

// Extracted lambda from TooltipWithListPreview
internal class ItemBoundsCallback(
    private val itemIndex: Int,
    private val selectedIndex: Int,
    private val listBounds: MutableState<Rect>,
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // Each item gets its own callback, but only the selected one writes: with selectedIndex 3,
        // item 3 writes and every other item does nothing.
        if (itemIndex == selectedIndex) {
            listBounds.setListBounds(
                layoutCoordinates.boundsInWindow(),
            )
        }
    }
}
