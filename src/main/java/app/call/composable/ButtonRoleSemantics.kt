package app.call.composable

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/** Adds button role semantics to the modified composable. */
internal object ButtonRoleSemantics : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    // Sets only the role, so screen readers announce the element as a button.
    with(receiver) { role = Role.Button }
  }
}
