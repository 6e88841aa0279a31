package syromex

import y1.Role
import y1.SemanticsPropertyReceiver
import y1.contentDescription
import y1.role

private object SwapPointsButtonSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Button
        // Button role with a fixed spoken label, since no state description is set.
        semantics.contentDescription = "출발지 도착지 전환하기"
    }
}
