/*
 * Size-change callback that stores the latest measured height in heightState, overwriting any
 * earlier value.
 */
package syromex

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

private class HeightReporter(
    private val heightState: MutableIntState,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        heightState.intValue = size.height
    }
}
