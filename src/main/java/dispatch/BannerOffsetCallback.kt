/*
 * Converts layout placement into an offset report: each time it runs with the element's
 * coordinates, it passes the callback the stored int minus the element's top edge in its parent.
 */
package dispatch

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

class BannerOffsetCallback(
    private val callback: (Int) -> Unit,
    private val intState: MutableIntState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // For example, intState 300 and a top of 120.7 give 300 minus 120, so the callback
        // receives 180.
        callback(intState.intValue - it.boundsInParent().top.toInt())
    }
}
