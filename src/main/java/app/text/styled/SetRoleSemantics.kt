/*
 * Semantics block that applies an optional role and an optional content description. Each is set
 * only when non-null, so passing both as null adds nothing.
 */
package app.text.styled

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

private class SetRoleSemantics(
    private val role: Role?,
    private val description: String?
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        role?.let { semantics.role = it }
        description?.let { semantics.contentDescription = it }
    }
}
