/*
 * Draws a checkbox labelled "don't show again", centered across the full width, whose checked
 * value lives in a caller-owned MutableState, so the caller keeps the user's choice.
 */
package app.reservation.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import checkbox.RenbezaCheckboxs

/**
 * 체크 박스
 */
@Composable
internal fun StartTripGuideLayout(checkedState: MutableState<Boolean>) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The change callback is remembered so recompositions reuse one lambda, which writes each
        // new value back into the state.
        RenbezaCheckboxs.Blue(
            checked = checkedState.value,
            onCheckedChange = remember { { checked: Boolean -> checkedState.value = checked } },
            modifier = Modifier.align(Alignment.Center)
        ) {
            BasicText(text = "다시 보지 않기")
        }
    }

}
