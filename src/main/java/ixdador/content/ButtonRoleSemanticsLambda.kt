/*
 * Semantics block that gives a node the button role for accessibility services and sets nothing
 * else.
 */
package ixdador.content

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/** Button role semantics — 부가 contentDescription 없음. */
internal object ButtonRoleSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
    }
}
