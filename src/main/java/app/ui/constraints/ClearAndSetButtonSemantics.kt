/*
 * Marks a node with the Button role and a fixed content description string, so accessibility
 * services announce it as a button with that label.
 */
package app.ui.constraints

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal object ClearAndSetButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        clearAndSetSemantics.role = Role.Button
        clearAndSetSemantics.contentDescription = "올리기"
    }
}
