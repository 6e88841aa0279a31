package syromex

import y1.Role
import y1.SemanticsPropertyReceiver
import y1.role
import y1.stateDescription

private object DestinationButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        // Mirrors the departure variant; only the state description text differs.
        semantics.stateDescription = "도착지"
    }
}
