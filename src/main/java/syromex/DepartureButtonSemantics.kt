package syromex

import y1.Role
import y1.SemanticsPropertyReceiver
import y1.role
import y1.stateDescription

private object DepartureButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        // Same button role, plus a state description that accessibility services read after the
        // label.
        semantics.stateDescription = "출발지"
    }
}
