/*
 * Wraps a SourceRectState in a modifier element that creates a RelativePositionSourceNode once
 * and, on later recompositions, points the existing node at the current state instead of building
 * a new one.
 */
package com.kakao.t.presentation.home.tabs.container

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import home.tabs.container.SourceRectState

internal data class RelativePositionSourceElement(
    val state: SourceRectState,
) : ModifierNodeElement<RelativePositionSourceNode>() {
    override fun create(): RelativePositionSourceNode {
        return RelativePositionSourceNode(state)
    }

    override fun update(node: RelativePositionSourceNode) {
        node.state = state
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "relativePositionSource"
        // This value may be null, since the node fills it in only when layout reports a position.
        properties["sourceRect"] = state.sourceRect
    }
}
