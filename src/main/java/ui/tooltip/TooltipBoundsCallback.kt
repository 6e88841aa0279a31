/*
 * Layout callback that stores the window-space bounds of whatever it is attached to into shared
 * Rect state, through setPopupBounds.
 */
package ui.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

// Extracted lambda from TooltipAnimatedPopupPreview
private class TooltipBoundsCallback(
    private val state: MutableState<Rect>,
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // The bounds are relative to the window, not the parent, so they can be compared with
        // other window-relative positions.
        state.setPopupBounds(layoutCoordinates.boundsInWindow())
    }
}
