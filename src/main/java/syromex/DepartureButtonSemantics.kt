/*
 * Marks a node as a button with a fixed Korean state description; the destination variant differs
 * only in that text.
 */
package syromex

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

private object DepartureButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        semantics.stateDescription = "출발지"
    }
}
