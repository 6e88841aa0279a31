/*
 * Layout callback that stores a node's window bounds into shared state. IxraRioToggle reads that
 * kind of state as quickBounds.
 */
package feature.order.items

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

internal class QuickBoundsUpdater(
    private val quickBounds: MutableState<Rect>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        quickBounds.value = coordinates.boundsInWindow()
    }
}
