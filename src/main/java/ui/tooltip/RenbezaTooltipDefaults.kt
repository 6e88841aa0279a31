/*
 * Holds the shared look of the tooltip: the arrow drawable and arrow padding for each of the
 * twelve anchor positions, plus padding and text style for a regular and a bold variant.
 * rememberDrawable turns a TooltipAnchorPosition into a drawable resource through
 * anchorDrawableRes and loads it. padding maps the same position to the side that needs arrowSize
 * of space.
 */
package ui.tooltip

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.resources8.DrawableResources
import unnamed.RenbezaTheme

object RenbezaTooltipDefaults {

    @Composable
    fun rememberDrawable(tooltipAnchorPosition: TooltipAnchorPosition): Drawable? {
        val context = LocalContext.current
        val resource = anchorDrawableRes(tooltipAnchorPosition)
        // The cache is keyed only on the resource id, so the drawable is reloaded only when the
        // position maps to a different resource. The result stays nullable, as
        // ContextCompat.getDrawable declares.
        return remember(resource) {
            ContextCompat.getDrawable(context, resource)
        }
    }

    @DrawableRes
    private fun anchorDrawableRes(tooltipAnchorPosition: TooltipAnchorPosition): Int {
        // The when is an exhaustive expression over the enum, so a new TooltipAnchorPosition value
        // fails to compile until it gets a branch here and in padding.
        return when (tooltipAnchorPosition) {
            TooltipAnchorPosition.TOP_LEFT -> DrawableResources.tooltip_white_tl
            TooltipAnchorPosition.TOP_CENTER -> DrawableResources.tooltip_white_tc
            TooltipAnchorPosition.TOP_RIGHT -> DrawableResources.tooltip_white_tr
            TooltipAnchorPosition.LEFT_TOP -> DrawableResources.tooltip_white_lt
            TooltipAnchorPosition.LEFT_MIDDLE -> DrawableResources.tooltip_white_lm
            TooltipAnchorPosition.LEFT_BOTTOM -> DrawableResources.tooltip_white_lb
            TooltipAnchorPosition.RIGHT_TOP -> DrawableResources.tooltip_white_rt
            TooltipAnchorPosition.RIGHT_MIDDLE -> DrawableResources.tooltip_white_rm
            TooltipAnchorPosition.RIGHT_BOTTOM -> DrawableResources.tooltip_white_rb
            TooltipAnchorPosition.BOTTOM_LEFT -> DrawableResources.tooltip_white_bl
            TooltipAnchorPosition.BOTTOM_CENTER -> DrawableResources.tooltip_white_bc
            TooltipAnchorPosition.BOTTOM_RIGHT -> DrawableResources.tooltip_white_br
        }
    }

    private val arrowSize = 6.dp

    // Leaves room for the arrow on the side the anchor points from
    fun padding(tooltipAnchorPosition: TooltipAnchorPosition): PaddingValues {
        // Start and end follow layout direction, so the LEFT_ and RIGHT_ groups swap physical
        // sides in right-to-left layouts.
        return when (tooltipAnchorPosition) {
            TooltipAnchorPosition.TOP_LEFT, TooltipAnchorPosition.TOP_CENTER, TooltipAnchorPosition.TOP_RIGHT -> {
                PaddingValues(top = arrowSize)
            }
            TooltipAnchorPosition.LEFT_TOP, TooltipAnchorPosition.LEFT_MIDDLE, TooltipAnchorPosition.LEFT_BOTTOM -> {
                PaddingValues(start = arrowSize)
            }
            TooltipAnchorPosition.RIGHT_TOP, TooltipAnchorPosition.RIGHT_MIDDLE, TooltipAnchorPosition.RIGHT_BOTTOM -> {
                PaddingValues(end = arrowSize)
            }
            TooltipAnchorPosition.BOTTOM_LEFT, TooltipAnchorPosition.BOTTOM_CENTER, TooltipAnchorPosition.BOTTOM_RIGHT -> {
                PaddingValues(bottom = arrowSize)
            }
        }
    }

    object RegularTooltipDefaults {
        private val verticalPadding = 10.dp
        private val horizontalPadding = 14.dp

        val contentPadding = PaddingValues(start = horizontalPadding, top = verticalPadding, end = horizontalPadding, bottom = verticalPadding)
        /**
         * An object property is set once, on first access to the object, so this keeps the
         * typography value read at that moment.
         */
        val textStyle: TextStyle = RenbezaTheme.typography.body2
    }

    object BoldTooltipDefaults {
        private val topPadding = 0.dp
        private val startPadding = 8.dp
        private val endPadding = 14.dp

        /**
         * Top and bottom both use topPadding, so this variant has no vertical padding, only 8dp at
         * the start and 14dp at the end.
         */
        val contentPadding = PaddingValues(start = startPadding, top = topPadding, end = endPadding, bottom = topPadding)
        val textStyle: TextStyle = RenbezaTheme.typography.body2B
    }

    /**
     * The first word of each name picks the padded side in padding, and the full name picks one
     * drawable in anchorDrawableRes.
     */
    enum class TooltipAnchorPosition {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        LEFT_TOP,
        LEFT_MIDDLE,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_MIDDLE,
        RIGHT_BOTTOM,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,
    }
}
