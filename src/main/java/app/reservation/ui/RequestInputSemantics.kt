/*
 * Builds the semantics of the request input field. It reads the current input and the label
 * together, and has the field announced as a button.
 */
package app.reservation.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

// 요청사항 입력 칸 — 입력값과 "요청사항 입력"을 함께 읽고 버튼 역할로 지정.
class RequestInputSemantics(
    private val requestInputText: MutableState<String>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        val currentValue = requestInputText.value

        // The value is read each time the semantics are built, so "window seat" is read as "window
        // seat 요청사항 입력".
        semantics.contentDescription = "$currentValue 요청사항 입력"

        semantics.role = Role.Button
    }
}
