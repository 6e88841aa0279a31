/*
 * Marks a node as a button with a fixed Korean state description, matching the departure variant
 * except for the text.
 */
package syromex

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription

private object DestinationButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        semantics.stateDescription = "도착지"
    }
}
