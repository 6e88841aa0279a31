package dispatch

import J0.o0_2
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * On each layout callback, stores the measured height in pixels in the held state.
 */
internal class SizeHeightListener(private val `$heightState$delegate`: o0_2) : (LayoutCoordinates) -> Unit {

    override operator fun invoke(coordinates: LayoutCoordinates) {
        setHeight(`$heightState$delegate`, coordinates.size.height)
    }
}
