package app.call.composable

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/** Adds button role semantics to the modified composable. */
internal object ButtonRoleSemanticsAlt : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    // Same effect as ButtonRoleSemantics: only the button role is set, other semantics untouched.
    with(receiver) { role = Role.Button }
  }
}
