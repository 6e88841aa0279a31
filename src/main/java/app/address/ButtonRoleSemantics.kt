/*
 * Reusable semantics block that gives a composable's node the Button role for accessibility
 * services.
 */
package app.address

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

object ButtonRoleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(resource: SemanticsPropertyReceiver) {
        resource.role = Role.Button
    }
}
