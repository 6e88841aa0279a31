/*
 * Semantics block that flags the node as a traversal group, so its children are ordered together.
 */
package app.ui.compose2

import androidx.compose.ui.semantics.isTraversalGroup

object SetTraversalGroup : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        receiver.isTraversalGroup = true
    }
}
