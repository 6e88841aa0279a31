/*
 * A file-private Compose semantics block that marks the receiving node with the Button role, so
 * accessibility services report it as a button.
 */
package composite.ui.common

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

private object SetButtonRoleBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
