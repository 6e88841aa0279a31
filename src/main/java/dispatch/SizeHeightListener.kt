/*
 * Layout callback that writes the measured height, in pixels, into the held int state; each layout
 * pass overwrites the previous value.
 */
package dispatch

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class SizeHeightListener(private val `$heightState$delegate`: MutableIntState) : (LayoutCoordinates) -> Unit {

    override operator fun invoke(coordinates: LayoutCoordinates) {
        `$heightState$delegate`.intValue = coordinates.size.height
    }
}
