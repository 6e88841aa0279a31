package ui.compose.safeplus

import y1.Role
import y1.SemanticsPropertyReceiver
import y1.contentDescription
import y1.role

/**
 * Gives screen readers a spoken label and announces the element as a button.
 */
internal object SaveButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "저장"
        receiver.role = Role.Button
    }
}
