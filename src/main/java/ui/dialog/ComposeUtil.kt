/*
 * Compose helpers for a layout that reports its one child's measured width through a callback and
 * places the child unchanged, for turning dp values and dimension resources into sp, and for
 * preview device specs. MeasureWidthOf passes its callback to a remembered WidthMeasurePolicy,
 * which calls it on each measure pass.
 */
package ui.dialog

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

object ComposeUtil {
    /**
     * Lays out [content], a single child, and calls [setWidth] with its measured width.
     */
    @Composable
    fun MeasureWidthOf(setWidth: (Int) -> Unit, content: @Composable () -> Unit) {
        // Keying on setWidth keeps one policy instance until a different callback arrives.
        val measurePolicy = remember(setWidth) { WidthMeasurePolicy(setWidth) }

        Layout(
            measurePolicy = measurePolicy,
            content = content,
        )
    }

    private class WidthMeasurePolicy(private val setWidth: (Int) -> Unit) : MeasurePolicy {
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            val size = measurables.size
            // Throws IllegalStateException when content emits zero or several children.
            check(size == 1)

            // The child gets the parent's constraints unchanged, so the reported width stays
            // within them.
            val placeable = measurables.last().measure(constraints)
            val width = placeable.width
            setWidth(width)

            // The layout takes the child's exact size and puts it at the start corner, mirrored in
            // right-to-left layouts.
            return layout(width, placeable.height) {
                placeable.placeRelative(0, 0)
            }
        }
    }

    @Composable
    fun dpToSp(dp: Float) = with(LocalDensity.current) { dp.dp.toSp() }

    @Composable
    fun getSpDimension(@DimenRes idRes: Int) = dpToSp(dimensionResource(idRes).value)

    // Device specs for @Preview
    const val PREVIEW_PHONE = "spec:shape=Normal,width=360,height=640,unit=dp,dpi=480"
    const val PREVIEW_TABLET = "spec:shape=Normal,width=1280,height=800,unit=dp,dpi=480"
    const val PREVIEW_FOLDABLE = "spec:shape=Normal,width=673,height=841,unit=dp,dpi=480"
    const val PREVIEW_LANDSCAPE = "spec:shape=Normal,width=640,height=360,unit=dp,dpi=480"
}
