/*
 * Places a Compose popup relative to a target rectangle given in pixels. calculatePosition, the
 * PopupPositionProvider entry point, asks horizontalOffset and verticalOffset for each axis, then
 * adds the fixed offset in pixels. Each axis helper first picks a shift from the AnchorPosition
 * subtype. The shift is built from the anchor's padding, half the anchor width or height, and the
 * popup's measured size. The helper then adds the target edge or center that the BiasAlignment
 * selects, and density converts every dp value to pixels in all three methods.
 */
package ui.tooltip

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

/**
 * anchorWidth and anchorHeight are only ever used as halves, and offset is added after both axis
 * values are computed.
 */
class RenbezaPopupPositionProvider constructor(
    private val density: Density,
    private val targetRect: Rect,
    private val alignment: Alignment,
    private val anchorWidth: Dp,
    private val anchorHeight: Dp,
    private val renbezaAnchorPosition: AnchorPosition,
    private val offset: DpOffset = DpOffset(0.dp, 0.dp)
) : PopupPositionProvider {

    // x of the popup: shift for the anchor position added to the aligned x of the target, 0 without a BiasAlignment
    private fun horizontalOffset(popupContentSize: IntSize) = with(density) {
        // Example with density 2, padding 8dp and anchorWidth 12dp: EndStartStart gives -16 - 12 =
        // -28px, so a target left edge at 100 yields x 72. Center cases divide the Int width
        // before converting, so a width of 101 gives -50, not -50.5.
        when (renbezaAnchorPosition) {
            is AnchorPosition.EndStartAnchor.EndStartStart -> {
                -renbezaAnchorPosition.padding.toPx() - (anchorWidth.toPx() / 2)
            }
            is AnchorPosition.EndStartAnchor.EndStartCenter -> {
                (-popupContentSize.width / 2).toFloat()
            }
            is AnchorPosition.EndStartAnchor.EndStartEnd -> {
                -popupContentSize.width + renbezaAnchorPosition.padding.toPx() + (anchorWidth.toPx() / 2)
            }
            is AnchorPosition.HorizontalAnchor.HorizontalStart -> {
                -renbezaAnchorPosition.padding.toPx() - (anchorWidth.toPx() / 2)
            }
            is AnchorPosition.HorizontalAnchor.HorizontalCenter -> {
                (-popupContentSize.width / 2).toFloat()
            }
            is AnchorPosition.HorizontalAnchor.HorizontalEnd -> {
                -popupContentSize.width + renbezaAnchorPosition.padding.toPx() + (anchorWidth.toPx() / 2)
            }
            is AnchorPosition.BottomTopAnchor.BottomTopAnchorTop,
            is AnchorPosition.BottomTopAnchor.BottomTopAnchorCenter,
            is AnchorPosition.BottomTopAnchor.BottomTopAnchorBottom,
            -> 0f
            is AnchorPosition.VerticalAnchor.VerticalTop,
            is AnchorPosition.VerticalAnchor.VerticalCenter,
            is AnchorPosition.VerticalAnchor.VerticalBottom,
            -> {
                (-popupContentSize.width).toFloat()
            }
        }
    }.let {
        // The horizontal bias chooses the target x: exactly -1 takes left, exactly 1 takes right,
        // and any other value, such as -0.5, takes the center.
        if (alignment is BiasAlignment) {
            (
                when (alignment.horizontalBias) {
                    -1.0f -> targetRect.left
                    1.0f -> targetRect.right
                    else -> targetRect.center.x
                }
                ) + it
        } else {
            // The anchor shift computed above is dropped here as well, so x then comes from offset
            // alone.
            0f
        }
    }

    // y of the popup: shift for the anchor position added to the aligned y of the target, 0 without a BiasAlignment
    private fun verticalOffset(popupContentSize: IntSize) = with(density) {
        // Every HorizontalAnchor case puts the popup fully above the aligned y. For
        // BottomTopAnchorBottom with density 1, padding 4dp, anchorHeight 8dp and a 40px popup,
        // the shift is 4 + 4 - 40 = -32, so the popup's bottom lies 8px below the aligned y.
        when (renbezaAnchorPosition) {
            is AnchorPosition.EndStartAnchor.EndStartStart,
            is AnchorPosition.EndStartAnchor.EndStartCenter,
            is AnchorPosition.EndStartAnchor.EndStartEnd,
            -> 0f
            is AnchorPosition.HorizontalAnchor.HorizontalStart,
            is AnchorPosition.HorizontalAnchor.HorizontalCenter,
            -> {
                (-popupContentSize.height).toFloat()
            }
            is AnchorPosition.HorizontalAnchor.HorizontalEnd -> {
                (-popupContentSize.height).toFloat()
            }
            is AnchorPosition.BottomTopAnchor.BottomTopAnchorTop -> {
                -renbezaAnchorPosition.padding.toPx() - (anchorHeight.toPx() / 2)
            }
            is AnchorPosition.BottomTopAnchor.BottomTopAnchorCenter -> {
                (-popupContentSize.height / 2).toFloat()
            }
            is AnchorPosition.BottomTopAnchor.BottomTopAnchorBottom -> {
                renbezaAnchorPosition.padding.toPx() + (anchorHeight.toPx() / 2) - popupContentSize.height
            }
            is AnchorPosition.VerticalAnchor.VerticalTop -> {
                -renbezaAnchorPosition.padding.toPx() - (anchorHeight.toPx() / 2)
            }
            is AnchorPosition.VerticalAnchor.VerticalCenter -> {
                (-popupContentSize.height / 2).toFloat()
            }
            is AnchorPosition.VerticalAnchor.VerticalBottom -> {
                renbezaAnchorPosition.padding.toPx() + (anchorHeight.toPx() / 2) - popupContentSize.height
            }
        }
    }.let {
        // Same bias choice as the x axis, picking the top, bottom or center y of targetRect.
        if (alignment is BiasAlignment) {
            (
                when (alignment.verticalBias) {
                    -1.0f -> targetRect.top
                    1.0f -> targetRect.bottom
                    else -> targetRect.center.y
                }
                ) + it
        } else {
            0f
        }
    }

    /**
     * anchorBounds, windowSize and layoutDirection do not enter the result, so the position comes
     * from targetRect, the popup size and offset alone.
     */
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        return with(density) {
            // Each part is truncated toward zero on its own, so -28.6px plus an offset of 3.5px
            // gives -28 + 3 = -25.
            IntOffset(
                horizontalOffset(popupContentSize).toInt() + offset.x.toPx().toInt(),
                verticalOffset(popupContentSize).toInt() + offset.y.toPx().toInt(),
            )
        }
    }
}
