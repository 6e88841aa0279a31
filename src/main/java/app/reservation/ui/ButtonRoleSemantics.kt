/*
 * A semantics block that sets the captured text as the node's content description and gives it the
 * button role, so accessibility services announce it as a labelled button.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

private class ButtonRoleSemantics(private val text: String): Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = text
        semantics.role = Role.Companion.Button
    }
}
