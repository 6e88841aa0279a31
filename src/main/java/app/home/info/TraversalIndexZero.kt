/*
 * Sets traversalIndex to 0f, placing the node ahead of siblings given 1f within the same traversal
 * group.
 */
package app.home.info

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.traversalIndex

internal object TraversalIndexZero : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.traversalIndex = 0f
    }
}
