/*
 * Supplies a reusable semantics block that marks a node as a button and sets one fixed content
 * description, for use wherever a close control is drawn.
 */
package parking.home.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal object CloseButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        semantics: SemanticsPropertyReceiver,
    ) {
        semantics.role = Role.Button
        semantics.contentDescription = "닫기"
    }
}
