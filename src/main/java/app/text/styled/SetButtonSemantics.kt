/*
 * Semantics block that marks a node as a button and adds a content description only when one is
 * given.
 */
package app.text.styled

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

private class SetButtonSemantics(private val description: String?) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // A null description sets nothing here.
        description?.let { semantics.contentDescription = it }
        semantics.role = Role.Button
    }
}
