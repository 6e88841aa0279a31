package dispatch

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

// Replaces the home icon's semantics with a button role and a spoken description.
object ClearSemanticsButton : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        with(semantics) {
            // Spoken description read by screen readers in place of the icon's own one.
            contentDescription = "홈, 홈으로 이동 후에도 호출이 유지됩니다."
            // Announced as a button because clearing semantics also drops the implied role.
            role = Role.Button
        }
    }
}
