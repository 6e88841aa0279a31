/*
 * Marks a node as a button with a fixed Korean content description, so accessibility services
 * announce both the role and the label.
 */
package syromex

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

private object SwapPointsButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        semantics.contentDescription = "출발지 도착지 전환하기"
    }
}
