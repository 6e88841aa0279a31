/*
 * Holds the shared state, both alignments and the offset lambda for a target modifier. It builds a
 * RelativePositionTargetNode once, and in update it copies all four values onto the existing node
 * so that the node outlives recompositions.
 */
package com.kakao.t.presentation.home.tabs.container

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.IntOffset
import home.tabs.container.Alignment
import home.tabs.container.RelativePosition
import home.tabs.container.SourceRectState

/**
 * Being a data class, its equality includes the offset lambda, so a lambda recreated on each
 * recomposition makes consecutive elements unequal, and Compose then calls update.
 */
internal data class RelativePositionTargetElement(
    val state: SourceRectState,
    val horizontalAlign: RelativePosition,
    val verticalAlign: Alignment,
    val offset: (sourceRect: Rect, windowRect: Rect) -> IntOffset,
) : ModifierNodeElement<RelativePositionTargetNode>() {
    override fun create(): RelativePositionTargetNode {
        return RelativePositionTargetNode(state, horizontalAlign, verticalAlign, offset)
    }

    override fun update(node: RelativePositionTargetNode) {
        node.state = state
        node.horizontalAlign = horizontalAlign
        node.verticalAlign = verticalAlign
        node.offset = offset
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "relativePositionTarget"
        properties["sourceRect"] = state.sourceRect
        properties["horizontalAlign"] = horizontalAlign
        properties["verticalAlign"] = verticalAlign
        properties["offset"] = offset
    }
}
