package syromex

import y1.Role
import y1.SemanticsPropertyReceiver
import y1.role

private object ButtonRoleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Marks the node as a button for accessibility, with no label or state description.
        semantics.role = Role.Button
    }
}
