/*
 * Semantics block that marks the node as a heading, so accessibility services can navigate by it.
 */
package app.ui.compose2

import androidx.compose.ui.semantics.heading

object SetHeading : (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        clearAndSetSemantics.heading()
    }
}
