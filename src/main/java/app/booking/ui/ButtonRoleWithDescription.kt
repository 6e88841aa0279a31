/*
 * Semantics block that marks a node as a Button and gives it a content description.
 */
package app.booking.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal object ButtonRoleWithDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.role = Role.Button
        // The description is a fixed string, so every node using this block announces the same
        // text.
        it.contentDescription = "이용후기 작성하기"
    }
}
