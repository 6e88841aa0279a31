/*
 * Places its content so that a chosen edge or center of its own window bounds lines up with a
 * chosen edge or center of the source rect, then adds the caller's offset. It learns its own
 * bounds in onGloballyPositioned and requests a new measure when they change. Measure combines
 * those bounds with the source rect from the shared state, and while either is missing it places
 * the content at zero with alpha 0.
 */
package com.kakao.t.presentation.home.tabs.container

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import home.tabs.container.Alignment
import home.tabs.container.RelativePosition
import home.tabs.container.SourceRectState

internal class RelativePositionTargetNode(
    var state: SourceRectState,
    var horizontalAlign: RelativePosition = RelativePosition.ALIGN_CENTER,
    var verticalAlign: Alignment = Alignment.ALIGN_CENTER,
    var offset: (sourceRect: Rect, windowRect: Rect) -> IntOffset,
) : Modifier.Node(), GlobalPositionAwareModifierNode, LayoutModifierNode {
    /**
     * Null until the first global positioning, so the first measure always takes the hidden
     * branch.
     */
    private var windowBounds: Rect? = null

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Local copies let the null checks below smart-cast, which a mutable property would not
        // allow.
        val windowBounds = windowBounds
        val sourceRect = state.sourceRect
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            if (sourceRect != null && windowBounds != null) {
                // Each pair is (source anchor, own matching point), and the horizontal shift is
                // their difference. For example, with ALIGN_CENTER, a source center x of 200 and
                // an own center x of 150 shift the content 50 right. TO_LEFT_OF pairs the source
                // left with this node's right edge.
                val (justifyStartX: Float, justifyStart: Float) = when (horizontalAlign) {
                    RelativePosition.ALIGN_CENTER -> {
                        sourceRect.center.x to windowBounds.center.x
                    }

                    RelativePosition.ALIGN_LEFT -> {
                        sourceRect.left to windowBounds.left
                    }

                    RelativePosition.ALIGN_RIGHT -> {
                        sourceRect.right to windowBounds.right
                    }

                    RelativePosition.TO_LEFT_OF -> {
                        sourceRect.left to windowBounds.right
                    }

                    RelativePosition.TO_RIGHT_OF -> {
                        sourceRect.right to windowBounds.left
                    }
                }
                // This works the same way vertically: TO_TOP_OF puts this node's bottom on the
                // source top, and TO_BOTTOM_OF puts its top on the source bottom.
                val (startYResult: Float, yInfix: Float) = when (verticalAlign) {
                    Alignment.ALIGN_CENTER -> {
                        sourceRect.center.y to windowBounds.center.y
                    }

                    Alignment.ALIGN_TOP -> {
                        sourceRect.top to windowBounds.top
                    }

                    Alignment.ALIGN_BOTTOM -> {
                        sourceRect.bottom to windowBounds.bottom
                    }

                    Alignment.TO_TOP_OF -> {
                        sourceRect.top to windowBounds.bottom
                    }

                    Alignment.TO_BOTTOM_OF -> {
                        sourceRect.bottom to windowBounds.top
                    }
                }
                val offset = offset(sourceRect, windowBounds)
                // toInt truncates the float shift toward zero, so 50.7 becomes 50 before the
                // offset is added, and placeRelative mirrors x in right-to-left layouts.
                placeable.placeRelative(
                    x = (justifyStartX - justifyStart).toInt() + offset.x,
                    y = (startYResult - yInfix).toInt() + offset.y
                )
            } else {
                // Keep the content invisible until both bounds are known
                placeable.placeRelativeWithLayer(
                    x = 0,
                    y = 0,
                    layerBlock = {
                        alpha = 0f
                    }
                )
            }
        }
    }

    /**
     * Comparing against the stored bounds means measurement is invalidated only when the bounds
     * actually change, not after every positioning callback.
     */
    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        val newWindowBound = coordinates.boundsInWindow()
        if (newWindowBound != windowBounds) {
            windowBounds = newWindowBound
            invalidateMeasurement()
        }
    }
}
