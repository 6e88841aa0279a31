/*
 * Describes a scroll bar drawing modifier as a Compose node element that carries the scroll state,
 * orientation, colour and size settings for a ScrollBarNode. Compose calls create once to build
 * the node, and on later recompositions compares elements with the data class equals, calling
 * update when any setting differs so the same node is kept.
 */
package com.kakao.t.library.paymentdialog.v2.composable.modifier

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal data class ScrollBarElement(
    val scrollState: ScrollState,
    val orientation: Orientation,
    val color: Color,
    val cornerRadius: CornerRadius? = null,
    val fixedScrollBarLength: Dp? = null,
    val scrollBarThickness: Dp = 4.dp,
    val paddingFromEdge: Dp = 0.dp,
    val topBottomPadding: Dp = 0.dp,
    var fadeOutDelayTime: Long = 0L,
) : ModifierNodeElement<ScrollBarNode>() {
    override fun create(): ScrollBarNode {
        return ScrollBarNode(
            scrollState = scrollState,
            orientation = orientation,
            color = color,
            cornerRadius = cornerRadius,
            fixedScrollBarLength = fixedScrollBarLength,
            scrollBarThickness = scrollBarThickness,
            paddingFromEdge = paddingFromEdge,
            topBottomPadding = topBottomPadding,
            fadeOutDelayTime = fadeOutDelayTime,
        )
    }

    /**
     * Overwrites every setting on the existing node in place, so its running fade job and
     * animation state survive recomposition and the new values apply when the node next draws.
     */
    override fun update(node: ScrollBarNode) {
        node.scrollState = scrollState
        node.orientation = orientation
        node.color = color
        node.cornerRadius = cornerRadius
        node.fixedScrollBarLength = fixedScrollBarLength
        node.scrollBarThickness = scrollBarThickness
        node.paddingFromEdge = paddingFromEdge
        node.topBottomPadding = topBottomPadding
        node.fadeOutDelayTime = fadeOutDelayTime
    }

    /**
     * Left empty, so no properties are reported to the layout inspector.
     */
    override fun InspectorInfo.inspectableProperties() {}
}
