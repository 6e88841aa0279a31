/*
 * Semantics for a close control: clears existing semantics, sets a fixed content description, and
 * reports the element to accessibility services as a button.
 */
package app.compose.rating

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/**
 * Semantics for close button (content description and role Button).
 */
internal object CloseButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        clearAndSetSemantics.contentDescription = "닫기"
        clearAndSetSemantics.role = Role.Button
    }
}
