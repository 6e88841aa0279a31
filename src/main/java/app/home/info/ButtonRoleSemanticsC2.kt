/*
 * Reusable semantics action that tags a node with Role.Button; being an object, one shared
 * instance serves every caller.
 */
package app.home.info

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal object ButtonRoleSemanticsC2 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.role = Role.Button
    }
}
