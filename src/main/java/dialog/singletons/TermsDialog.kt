/*
 * Shows a bottom-sheet dialog in which the user must tick two agreements, privacy and third-party
 * terms, before confirming. TermsDialog only wraps TermsDialogLayout in a sheet that cannot be
 * closed by an outside tap or a drag. The layout keeps both check states itself and enables the
 * confirm button only when both are true. Each label toggles its own checkbox, while the
 * underlined text beside it only calls a caller callback to show the full terms. The caller never
 * receives the check states, only the confirm, cancel and show events.
 */
package dialog.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import checkbox.RenbezaCheckboxs
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import app.resources4.StringIds
import app.resources8.StringIds as BaseStringIds

/**
 * 약관 동의를 받는 바텀시트 다이얼로그
 */
@Composable
fun TermsDialog(
    onPositiveButtonClick: () -> Unit,
    onPrivacyTermsClick: () -> Unit,
    onThirdPartyTermsClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Outside taps and drag gestures are switched off as ways to close the sheet, so the user
    // leaves through the cancel or confirm buttons or through whatever dismissal the sheet itself
    // still raises.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnClickOutside = false,
            dismissOnDrag = false,
            shouldShowFullContentHeight = true
        )
    ) {
        // The caller's modifier is already applied to the sheet, so the inner layout gets a plain
        // Modifier to avoid applying the same size or padding twice.
        TermsDialogLayout(
            onPositiveButtonClick = onPositiveButtonClick,
            onPrivacyTermsClick = onPrivacyTermsClick,
            onThirdPartyTermsClick = onThirdPartyTermsClick,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
        )
    }
}

/**
 * Renders only the layout, without the sheet, with no-op callbacks; RenbezaTheme is needed because
 * the layout reads its colors and typography.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        TermsDialogLayout(
            onPositiveButtonClick = {},
            onPrivacyTermsClick = {},
            onThirdPartyTermsClick = {},
            onDismissRequest = {}
        )
    }
}

@Composable
internal fun TermsDialogLayout(
    onPositiveButtonClick: () -> Unit,
    onPrivacyTermsClick: () -> Unit,
    onThirdPartyTermsClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both flags start false and live only in this composition; they reset whenever the layout
    // leaves composition and is shown again.
    var privacyTermsChecked by remember { mutableStateOf(false) }
    var thirdPartyTermsChecked by remember { mutableStateOf(false) }
    // Confirm does not close the dialog or report which boxes were ticked; onPositiveButtonClick
    // must handle closing, and it can only fire after both boxes are checked. Cancel reuses
    // onDismissRequest, so it behaves like any other dismissal.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(StringIds.galnemex_booking_terms_title),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveButtonClick,
                modifier = Modifier
                    .weight(1f)
                    .semantics { role = Role.Button },
                // 두 약관에 모두 동의해야 확인 버튼이 활성화된다
                enabled = privacyTermsChecked && thirdPartyTermsChecked,
            ) {
                Text(text = stringResource(BaseStringIds.base_confirm))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismissRequest,
                modifier = Modifier
                    .weight(1f)
                    .semantics { role = Role.Button },
            ) {
                Text(text = stringResource(BaseStringIds.base_cancel))
            }
        }
    ) {
        // weight(1f, fill = false) lets the body take at most the space left beside the title and
        // buttons without stretching to fill it, and verticalScroll makes longer text scroll
        // there.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Modifier order matters: the first padding insets the grey box from the sheet edges,
            // the background is drawn next, and the last padding spaces the text inside the box.
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .background(
                        color = RenbezaTheme.colors.bg2,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(16.dp),
            ) {
                Text(
                    text = stringResource(StringIds.galnemex_booking_terms_description),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body1,
                )
            }
            // Privacy row: checkbox, a label that fills the remaining width, then the "show" link
            // pinned at the end.
            Row(
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Sets the state straight from the checkbox's reported value.
                RenbezaCheckboxs.Blue(
                    checked = privacyTermsChecked,
                    onCheckedChange = { privacyTermsChecked = it },
                    contentPadding = PaddingValues(end = 4.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The label also toggles the privacy flag, so tapping the text and tapping the box
                // agree; indication is null, so the label shows no ripple, and its own remembered
                // interaction source keeps it apart from the checkbox's.
                Text(
                    text = stringResource(StringIds.galnemex_booking_terms_privacy_terms),
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                privacyTermsChecked = !privacyTermsChecked
                            }
                        )
                    ,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Only opens the privacy terms through the callback; viewing them does not tick
                // the box.
                Text(
                    text = stringResource(BaseStringIds.base_show),
                    modifier = Modifier
                        .clickable(onClick = onPrivacyTermsClick)
                    ,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body1,
                    textDecoration = TextDecoration.Underline

                )
            }
            // Same layout as the privacy row, bound to the third-party flag.
            Row(
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RenbezaCheckboxs.Blue(
                    checked = thirdPartyTermsChecked,
                    onCheckedChange = { thirdPartyTermsChecked = it },
                    contentPadding = PaddingValues(end = 4.dp)

                )
                Spacer(modifier = Modifier.width(4.dp))
                // Toggles the third-party flag the same way the privacy label does.
                Text(
                    text = stringResource(StringIds.galnemex_booking_terms_third_party_terms),
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                thirdPartyTermsChecked = !thirdPartyTermsChecked
                            }
                        )
                    ,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body1
                )
                Spacer(modifier = Modifier.width(16.dp))
                // Only calls onThirdPartyTermsClick; the third-party check state is left
                // unchanged.
                Text(
                    text = stringResource(BaseStringIds.base_show),
                    modifier = Modifier
                        .clickable(onClick = onThirdPartyTermsClick),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body1,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}
