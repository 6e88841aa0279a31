/*
 * Semantics block that marks the node as a traversal group, so accessibility traversal orders its
 * children together.
 */
package app.home.info

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

internal object TraversalGroupEnabled : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.isTraversalGroup = true
    }
}
