/*
 * Each time layout reports a global position, writes the window-space bounds of the attached
 * layout into the shared SourceRectState, where target nodes read them during measurement.
 */
package com.kakao.t.presentation.home.tabs.container

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import home.tabs.container.SourceRectState

internal class RelativePositionSourceNode(
    var state: SourceRectState,
) : Modifier.Node(), GlobalPositionAwareModifierNode {
    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        state.sourceRect = coordinates.boundsInWindow()
    }
}
