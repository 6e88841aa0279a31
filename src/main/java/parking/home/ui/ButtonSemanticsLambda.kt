/*
 * Replaces a node's semantics so screen readers announce a single button with a fixed label.
 */
package parking.home.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

private object ButtonSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * 역할을 버튼으로 지정함
     * 내비로길안내로 콘텐츠 설명 지정
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
         // No other properties are set, so the node exposes only this role and label.
         clearAndSetSemantics.role = Role.Button
        clearAndSetSemantics.contentDescription = "내비로길안내"
    }
}
