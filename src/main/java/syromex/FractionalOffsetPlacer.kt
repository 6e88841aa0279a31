/*
 * Places a child at x 0 and shifts it vertically by the part of the stored height that fraction
 * has not yet covered, so it slides up into place as fraction grows.
 */
package syromex

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

private class FractionalOffsetPlacer(
    private val fraction: () -> Float,
    private val placeable: Placeable,
    private val heightState: MutableIntState,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        val offset = heightState.intValue
        // Example: a height of 200 and a fraction of 0.25 give y = 150, while a fraction of 1
        // gives 0.
        val y = offset - (offset * fraction.invoke())
        with(scope) {
            placeable.placeRelative(
                0,
                y.roundToInt(),
            )
        }
    }
}
