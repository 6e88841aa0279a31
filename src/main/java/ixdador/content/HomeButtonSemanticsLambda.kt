/*
 * Semantics block that marks the home control as a button. It also gives screen readers a fixed
 * Korean description meaning "go home", written inline rather than taken from string resources.
 */
package ixdador.content

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/** Home 버튼 semantics — Button role + contentDescription 부여. */
internal object HomeButtonSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        semantics.contentDescription = "홈으로 이동"
    }
}
