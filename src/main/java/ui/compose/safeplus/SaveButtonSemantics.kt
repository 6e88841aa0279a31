/*
 * Supplies accessibility semantics for a save control: a fixed content description and the button
 * role.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * Can be passed wherever a semantics lambda is expected, as one shared instance.
 */
internal object SaveButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "저장"
        receiver.role = Role.Button
    }
}
