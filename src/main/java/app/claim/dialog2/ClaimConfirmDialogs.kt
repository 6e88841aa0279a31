/*
 * Shows a claim's question in a bottom sheet with two buttons. The answer with the lowest order
 * labels an outlined button that only dismisses. The next answer labels a warning button that
 * passes that answer to onConfirm. ClaimConfirmDialog wraps the private layout in the sheet, and
 * Preview renders the layout alone with sample data.
 */
package app.claim.dialog2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.model.Answer
import app.model.Claim
import app.model.SelectionMode
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons

@Composable
fun ClaimConfirmDialog(
    claim: Claim,
    onConfirm: (Answer) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Dismissing the sheet calls onDismissRequest, the same as the start button; neither path
    // calls onConfirm.
    RenbezaBottomSheetDialog({ onDismissRequest() }) {
        ClaimConfirmDialogLayout(
            claim = claim,
            onConfirm = onConfirm,
            onDismissRequest = onDismissRequest
        )
    }
}

@Composable
private fun ClaimConfirmDialogLayout(
    claim: Claim,
    onConfirm: (Answer) -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Sorted by order: the first answer dismisses, the second confirms.
    val answers = remember(claim) { claim.answers.sortedBy(Answer::order) }
    // The claim's title and txt become the dialog title and message, with no header.
    RenbezaCommonDialogLayout(
        modifier,
        header = null,
        title = claim.title,
        message = claim.txt,
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = { onDismissRequest() },
                modifier = Modifier.weight(1f)
            ) {
                // The claim needs at least two answers; answers[0] only supplies this label and is
                // never passed to a callback.
                Text(answers[0].txt)
            }
        },
        actionEnd = {
            RenbezaButtons.WarningH52(
                onClick = { onConfirm(answers[1]) },
                modifier = Modifier.weight(1f)
            ) {
                // With orders 1 and 2, answers[1] is the order-2 answer, and onConfirm receives
                // it.
                Text(answers[1].txt)
            }
        }
    )
}

@Composable
private fun Preview() {
    // The orders 1 and 2 put the first answer on the dismiss button and the second on the confirm
    // button.
    val answers = listOf(
        Answer(0L, 1L, "아니오"),
        Answer(0L, 2L, "신고하기")
    )
    // Renders the layout without the bottom sheet, using no-op callbacks.
    ClaimConfirmDialogLayout(
        Claim(
            answers = answers,
            questionId = 0L,
            txt = """
                지금 신고하시면 운행화면이
                종료됩니다.
                (신고 시, 기존 결제 요청
                금액은 자동으로 취소됩니다.)
            """.trimIndent(),
            order = 0L,
            questionType = SelectionMode.MULTI,
            title = "차량에 탑승하지 못하셨나요?"
        ),
        onConfirm = { },
        onDismissRequest = { }
    )
}
