/*
 * Places a tooltip popup against a fixed target rectangle instead of the anchor bounds Compose
 * passes in, and ignores window size and layout direction. Each axis is computed separately: the
 * alignment's bias picks the target's left, center or right (top, center or bottom) coordinate,
 * and the anchor position shifts the popup so its arrow lands there. Arrow spacing and size are
 * converted to pixels with the given density. The extra offset is added last, after truncation to
 * Int.
 */
package ui.tooltip

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

class TooltipPopupPositionProvider(
    private val density: Density,
    private val targetRect: Rect,
    private val alignment: Alignment,
    private val tooltipAnchorPosition: TooltipAnchorPosition,
    private val offset: IntOffset = IntOffset(x = 0, y = 0),
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // toInt truncates toward zero, so fractional pixels are dropped before the offset is
        // added.
        val x = horizontalOffset(
            popupContentSize = popupContentSize,
        ).toInt()

        val y = verticalOffset(
            popupContentSize = popupContentSize,
        ).toInt()

        return IntOffset(x + offset.x, y + offset.y)
    }

    private fun horizontalOffset(
        popupContentSize: IntSize,
    ): Float {
        val horizontalOffset = with(density) {
            when (tooltipAnchorPosition) {
                // The popup starts left of the target by the spacing plus half the arrow so the
                // arrow centre meets it: at density 2, -(28 + 12) = -40px.
                TooltipAnchorPosition.TOP_LEFT, TooltipAnchorPosition.BOTTOM_LEFT -> -ArrowSpacing.toPx() - ArrowSize.toPx() / 2
                TooltipAnchorPosition.LEFT_TOP, TooltipAnchorPosition.LEFT_MIDDLE, TooltipAnchorPosition.LEFT_BOTTOM -> 0f
                // Integer division: a 101px-wide popup shifts by -50.
                TooltipAnchorPosition.TOP_CENTER, TooltipAnchorPosition.BOTTOM_CENTER -> -(popupContentSize.width / 2).toFloat()
                // Mirror of the left case: at density 2 a 200px popup gives -200 + 40 = -160.
                TooltipAnchorPosition.TOP_RIGHT, TooltipAnchorPosition.BOTTOM_RIGHT -> -popupContentSize.width + ArrowSpacing.toPx() + ArrowSize.toPx() / 2
                TooltipAnchorPosition.RIGHT_TOP, TooltipAnchorPosition.RIGHT_MIDDLE, TooltipAnchorPosition.RIGHT_BOTTOM -> -popupContentSize.width.toFloat()
            }
        }

        // Only bias alignments can be placed; any other alignment yields 0
        val horizontalBias = (alignment as? BiasAlignment)?.horizontalBias ?: return 0f

        // Bias is compared exactly, so only -1 and 1 pick an edge; any other value, such as 0.5,
        // uses the centre.
        val targetHorizontal = when (horizontalBias) {
            -1f -> targetRect.left
            1f -> targetRect.right
            else -> targetRect.center.x
        }

        // Example: TOP_CENTER with bias 0, a target spanning 100 to 300 and an 80px popup gives
        // 200 - 40 = 160.
        return targetHorizontal + horizontalOffset
    }

    private fun verticalOffset(
        popupContentSize: IntSize,
    ): Float {
        val verticalOffset = with(density) {
            when (tooltipAnchorPosition) {
                TooltipAnchorPosition.TOP_LEFT, TooltipAnchorPosition.TOP_CENTER, TooltipAnchorPosition.TOP_RIGHT -> 0f
                // Bottom positions lift the popup by its full height so it ends at the target.
                TooltipAnchorPosition.BOTTOM_LEFT, TooltipAnchorPosition.BOTTOM_CENTER, TooltipAnchorPosition.BOTTOM_RIGHT -> -popupContentSize.height.toFloat()
                TooltipAnchorPosition.LEFT_TOP, TooltipAnchorPosition.RIGHT_TOP -> -ArrowSpacing.toPx() - ArrowSize.toPx() / 2
                TooltipAnchorPosition.LEFT_MIDDLE, TooltipAnchorPosition.RIGHT_MIDDLE -> -(popupContentSize.height / 2).toFloat()
                // At density 2 a 100px-tall popup gives 40 - 100 = -60, so its arrow sits 40px
                // above the popup bottom.
                TooltipAnchorPosition.LEFT_BOTTOM, TooltipAnchorPosition.RIGHT_BOTTOM -> ArrowSpacing.toPx() + ArrowSize.toPx() / 2 - popupContentSize.height
            }
        }

        val verticalBias = (alignment as? BiasAlignment)?.verticalBias ?: return 0f

        val targetVertical = when (verticalBias) {
            -1f -> targetRect.top
            1f -> targetRect.bottom
            else -> targetRect.center.y
        }

        return targetVertical + verticalOffset
    }

    companion object {
        /**
         * Both values feed the edge-anchored cases on both axes; changing them moves where every
         * such arrow points.
         */
        private val ArrowSpacing = 14.dp
        private val ArrowSize = 12.dp
    }
}
