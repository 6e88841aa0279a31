/*
 * Marks the node as a traversal group, so accessibility focus moves through its children together
 * before leaving it.
 */
package booking.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

/** 트래버설 그룹 시맨틱 */
private object TraversalGroupSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.isTraversalGroup = true
    }
}
