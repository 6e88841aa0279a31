/*
 * Builds a semantics block that marks a node as a heading with a fixed description.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading

class HeadingDescriptionSemantics(private val description: String)
    : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.heading()
        // Sets the stored description as the node's only content description.
        receiver.contentDescription = description
    }
}
