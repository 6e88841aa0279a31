/*
 * Shows a claim's answers in a bottom sheet as a toggleable list and reports the chosen answers.
 * EvveNiaDialog wraps EvveNiaDialogLayout in a bottom sheet, and both dismissing the sheet and "No
 * Thanks" call onCloseClick. The layout sorts the answers by order and keeps one checked flag per
 * sorted position. "Send" passes the claim's questionId together with the answerIds of the checked
 * rows.
 */
package evvenia

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.model.Answer
import app.model.Claim
import androidx.compose.material.Text
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import app.model.SelectionMode
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import app.resources8.DrawableResources

@Composable
public fun EvveNiaDialog(
    claim: Claim,
    onSendEvveNiaClick: (Pair<Long, Array<Long>>) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onCloseClick,
        modifier = modifier,
    ) {
        // The caller's modifier is already applied to the sheet, so the inner layout gets a plain
        // Modifier.
        EvveNiaDialogLayout(
            claim = claim,
            onSendEvveNiaClick = onSendEvveNiaClick,
            onCloseClick = onCloseClick,
            modifier = Modifier,
        )
    }
}

@Composable
internal fun EvveNiaDialogLayout(
    claim: Claim,
    onSendEvveNiaClick: (Pair<Long, Array<Long>>) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on claim, so a new claim rebuilds the sorted list. As a Sequence, the sort runs again
    // on each traversal (count, forEachIndexed, filterIndexed), which keeps every index in the
    // same order.
    val answers by remember(claim) {
        mutableStateOf(
            claim.answers.asSequence().sortedBy { it.order }
        )
    }

    // One selection flag per answer, in display order
    val checkedStates = remember(answers) {
        // Because answers is remembered per claim, a new claim also resets every flag to false.
        mutableStateListOf<Boolean>().apply {
            addAll(List(answers.count()) { false })
        }
    }
    // Send is enabled only while at least one flag is true. For example, with answers ordered 1,
    // 2, 3 and the second and third checked, it reports 1 to [2, 3] for the preview claim.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = null,
        title = claim.title,
        actionEnd = {
            RenbezaButtons.WarningH52(
                onClick = {
                    onSendEvveNiaClick(claim.questionId to answers.filterIndexed { index, _ ->
                        checkedStates[index]
                    }.map { it.answerId }.toList().toTypedArray())
                },
                modifier = Modifier.weight(1f),
                enabled = checkedStates.any { it },
            ) { Text(text = "Send") }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = { onCloseClick() },
                modifier = Modifier.weight(1f),
            ) { Text(text = "No Thanks") }
        }
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(12.dp))
            // Each index here matches the index into checkedStates, because both come from the
            // same sorted sequence.
            answers.forEachIndexed { index, answer ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Tapping anywhere in the row flips its flag, which recomposes the
                            // row's color, its icon and the Send button's enabled state.
                            checkedStates[index] = !checkedStates[index]
                        }
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Checked rows use primary1 for their text and unchecked rows use neutral1.
                    val textColor = if (checkedStates[index]) {
                        RenbezaTheme.colors.primary1
                    } else {
                        RenbezaTheme.colors.neutral1
                    }
                    Text(
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .weight(1f),
                        text = answer.txt,
                        color = textColor,
                        style = RenbezaTheme.typography.body1,
                    )
                    Spacer(Modifier.width(8.dp))
                    if (checkedStates[index]) {
                        Image(
                            painter = painterResource(DrawableResources.ic_24_check_on),
                            contentDescription = null,
                        )
                    } else {
                        // A 24 dp spacer takes the icon's place, so unchecked rows keep the same
                        // trailing space for the text.
                        Spacer(Modifier.width(24.dp))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        // The preview feeds the layout a multi-select claim with three answers and callbacks that
        // do nothing.
        EvveNiaDialogLayout(
            claim = Claim(
                questionId = 1,
                txt = "",
                order = 1,
                questionType = SelectionMode.MULTI,
                title = "클레임 테스트",
                answers = listOf(
                    Answer(answerId = 1, txt = "정답 1", order = 1),
                    Answer(answerId = 2, txt = "정답 2", order = 2),
                    Answer(answerId = 3, txt = "정답 3", order = 3),
                )
            ),
            onSendEvveNiaClick = { },
            onCloseClick = {},
        )
    }
}
