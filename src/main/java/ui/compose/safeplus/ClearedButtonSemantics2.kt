/*
 * Semantics block that labels a node with the given description and reports it as a Button.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class ClearedButtonSemantics2(private val description: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = description
        // The role tells accessibility services that the element can be activated like a button.
        semantics.role = Role.Button
    }
}
