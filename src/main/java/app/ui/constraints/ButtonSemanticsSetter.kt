/*
 * Marks an element as a button for accessibility services and gives it a fixed spoken label.
 */
package app.ui.constraints

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

/** 접근성 Role Button 설정 스코프 */
object ButtonSemanticsSetter : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Every element that uses this setter gets this same description string.
     */
    private const val BTN_TEXT = "내리기"

    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        with(receiver) {
            role = Role.Button
            contentDescription = BTN_TEXT
        }
    }
}
