/*
 * Supplies a semantics block that marks whatever node it is applied to with the Button role.
 */
package app.booking.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal object ButtonRoleSemanticsOB : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) { it.role = Role.Button }
}
