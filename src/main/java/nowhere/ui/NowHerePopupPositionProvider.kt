/*
 * Computes the window offset for a popup from a fixed target rectangle and two corners: which
 * corner of the popup is pinned, and optionally which corner of the target it is pinned to. Each
 * axis is worked out on its own from the popup's measured size, then truncated to whole pixels.
 */
package nowhere.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.geometry.Rect

class NowHerePopupPositionProvider(
    private val density: Density,
    private val targetRect: Rect,
    private val popupAnchorPosition: Corner,
    private val targetAnchorPosition: Corner? = null,
) : PopupPositionProvider {

    /**
     * Compose passes in anchor bounds, window size and layout direction, but none of them is read.
     * The result depends only on the target rectangle, the corners and the popup size.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        return IntOffset(
            x = horizontalOffset(popupContentSize).toInt(),
            y = verticalOffset(popupContentSize).toInt(),
        )
    }

    private fun horizontalOffset(
        popupContentSize: IntSize,
    ): Float {
        val base: Float = when (popupAnchorPosition) {
            Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> 0f
            Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT -> -popupContentSize.width.toFloat()
        }
        val adjustment: Float = when (targetAnchorPosition) {
            Corner.TOP_LEFT, Corner.BOTTOM_LEFT -> 0f
            Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT -> targetRect.width
            null -> 0f
        }
        // Example: left 50, popup width 200, popup anchor TOP_RIGHT gives -150. With target anchor
        // TOP_RIGHT the target width is added, aligning the popup's right edge with the target's.
        return targetRect.left + base + adjustment
    }

    private fun verticalOffset(popupContentSize: IntSize): Float {
        val base: Float = when (popupAnchorPosition) {
            // Top corners put the popup below the target's bottom, and bottom corners put its
            // lower edge above the target's top, each with an 8dp gap. Example: top 100, bottom
            // 140, a 16px gap at density 2 and popup height 60 give 156 for TOP_LEFT and 24 for
            // BOTTOM_LEFT.
            Corner.TOP_LEFT, Corner.TOP_RIGHT -> targetRect.bottom + with(density) { popupGap.toPx() }
            Corner.BOTTOM_LEFT, Corner.BOTTOM_RIGHT -> targetRect.top - popupContentSize.height.toFloat() -
                with(density) { popupGap.toPx() }
        }
        // A target anchor shifts the result by the target height: with TOP_LEFT on both corners,
        // 156 - 40 = 116, which is 16px below the target's top.
        val adjustment: Float = when (targetAnchorPosition) {
            Corner.TOP_LEFT, Corner.TOP_RIGHT -> -targetRect.height
            Corner.BOTTOM_LEFT, Corner.BOTTOM_RIGHT -> targetRect.height
            null -> 0f
        }
        return base + adjustment
    }

    companion object {
        private val popupGap = 8.dp
    }
}
