package focus

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.FocusTransactionManager
import androidx.compose.ui.node.requireOwner

// Null while the node is not attached to a layout owner
internal fun FocusTargetNode.findFocusTransactionManager(): FocusTransactionManager? =
    node.coordinator?.layoutNode?.owner?.focusOwner?.focusTransactionManager

/**
 * Unlike findFocusTransactionManager, these throw when the node has no owner, so call them only
 * while attached.
 */
internal fun FocusTargetNode.invalidateFocusTarget() = requireOwner().focusOwner.scheduleInvalidation(this)

internal fun FocusTargetNode.requireTransactionManager() =
    requireOwner().focusOwner.focusTransactionManager
