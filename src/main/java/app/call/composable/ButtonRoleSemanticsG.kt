/*
 * Semantics block that marks the modified node as a button for accessibility services, setting
 * nothing else.
 */
package app.call.composable

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

private object ButtonRoleSemanticsG : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
