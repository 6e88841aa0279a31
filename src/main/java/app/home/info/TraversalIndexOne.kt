/*
 * Sets traversalIndex to 1f; within a traversal group lower indices come first, so this follows
 * nodes at 0f.
 */
package app.home.info

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.traversalIndex

internal object TraversalIndexOne : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.traversalIndex = 1f
    }
}
