/*
 * A file-private semantics block that sets Role.Button on the node, so assistive services announce
 * the node as a button.
 */
package booking.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/** 버튼 역할 시맨틱 */
private object ButtonRoleSemanticsThird : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
