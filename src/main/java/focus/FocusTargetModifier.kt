/*
 * Describes a delegatable node that exposes its backing Modifier.Node and reports its current
 * focus state.
 */
package focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.node.DelegatableNode

internal interface FocusTargetModifier : DelegatableNode {

    override val node: Modifier.Node

    val focusState: FocusState
}
