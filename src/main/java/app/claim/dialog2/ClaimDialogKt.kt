/*
 * Shows a list of claims inside a bottom sheet, one tappable row per claim, and reports either the
 * chosen claim or a dismissal back to the caller through callbacks. ClaimDialog wraps the private
 * ClaimDialogLayout in a RenbezaBottomSheetDialog and hands the same onDismissRequest to both the
 * sheet and the close button. The preview renders the layout alone, with sample claims.
 */
package app.claim.dialog2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.model.Claim
import app.model.SelectionMode
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons

@Composable
fun ClaimDialog(
    claims: List<Claim>,
    onClaimSelected: (Claim) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The sheet's own dismissal and the close button below share one onDismissRequest, so both
    // ways of closing reach the caller the same way.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest
    ) {
        ClaimDialogLayout(
            claims = claims,
            onClaimSelected = onClaimSelected,
            onDismissRequest = onDismissRequest
        )
    }
}

@Composable
private fun ClaimDialogLayout(
    claims: List<Claim>,
    onClaimSelected: (Claim) -> Unit,
    onDismissRequest: () -> Unit
) {
    // The title is a fixed string, and listContent is a lazy list scope, so each claim in the list
    // becomes one row composed on demand.
    RenbezaCommonDialogLayout(
        title = "신고하기",
        listContent = {
            items(
                items = claims
            ) {
                // The clickable sits before the horizontal padding, so the whole 58dp-high,
                // full-width row, margins included, responds to taps.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .height(58.dp)
                        .fillMaxWidth()
                        .clickable {
                            // Selecting a claim only reports it and does not close the sheet, so
                            // the caller decides whether to dismiss.
                            onClaimSelected(it)
                        }
                        .padding(horizontal = 20.dp)

                ) {
                    // weight(1f) lets the title fill whatever width the row has left.
                    RenbezaText(
                        text = it.title,
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1,
                        modifier = Modifier.weight(1f)
                    )
                }

            }
        },
        actionEnd = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = "닫기"
                )
            }
        }
    )
}

@Composable
@Preview
private fun Preview() {
    // The preview skips the bottom sheet and uses three sample claims with no-op callbacks.
    ClaimDialogLayout(
        claims = listOf(
            Claim(
                0,
                emptyList(),
                "txt",
                0,
                SelectionMode.MULTI,
                "차량에 탑승하지 못하셨나요?"
            ),
            Claim(
                0,
                emptyList(),
                "txt",
                0,
                SelectionMode.MULTI,
                "차량에 정보가 잘못 표시되었나요?"
            ),
            Claim(
                0,
                listOf(),
                "txt",
                0,
                SelectionMode.MULTI,
                "탑승 중 불편한 부분이 있나요?"
            )
        ),
        onClaimSelected = {},
        onDismissRequest = {}
    )
}
