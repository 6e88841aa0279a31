/*
 * Shows a bottom-sheet dialog that asks the user to confirm a cancellation, with a warning-styled
 * confirm button and an outlined cancel button. Dismissing the sheet and tapping the cancel button
 * both call onCancel. Only the confirm button calls onConfirm. Below the buttons, the footer may
 * show HoldFeeInfoSection, a bordered box listing the exceeded minutes and the fee, followed by an
 * explanatory message. The caller supplies the dialog's message text; the headline and button
 * labels come from string resources.
 */
package sharing.use.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose2.rememberThrottled
import app.compose2.stringResourceFormat
import app.resources6.StringIds
import app.ui.util.toKoreanWonString
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Renders the dialog and leaves every outcome to the caller's callbacks, since it keeps no state
 * of its own. Both callbacks default to no-ops, so the caller must supply them for the buttons to
 * do anything.
 */
@Composable
fun PreUseCancelDialog(
    fee: Long,
    minutes: Int,
    message: String,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = { },
    onConfirm: () -> Unit = { },
) {
    // Passing onCancel as onDismissRequest means closing the sheet from outside ends the same way
    // as the negative button, so callers need only one cancel path.
    RenbezaBottomSheetDialog(
        onDismissRequest = onCancel,
        properties = RenbezaBottomSheetDialogProperties(),
        content = {
            RenbezaCommonDialogLayout(
                modifier = modifier,
                header = { },
                headline = stringResource(StringIds.sharing_preuse_cancel_dialog_title),
                message = message,
                actionEnd = {
                    RenbezaButtons.WarningH52(
                        onClick = rememberThrottled { onConfirm() },
                        modifier = Modifier.weight(1f),
                        content = {
                            RenbezaText(text = stringResource(StringIds.sharing_preuse_cancel_dialog_positive_button))
                        },
                    )
                },
                actionStart = {
                    RenbezaButtons.OutlinedH52(
                        onClick = rememberThrottled { onCancel() },
                        modifier = Modifier.weight(1f),
                        content = {
                            RenbezaText(text = stringResource(StringIds.sharing_preuse_cancel_dialog_negative_button))
                        },
                    )

                },
                footer = {
                    if (fee > 0L && minutes > 0) {
                        // The section appears only when both values are positive. For example, fee
                        // 3541 with minutes 7 shows it, but fee 3541 with minutes 0 leaves the
                        // footer empty.
                        HoldFeeInfoSection(fee = fee, minutes = minutes)
                    }
                }
            )
        }
    )
}

/**
 * Wraps the section in RenbezaTheme so that its theme colors, shapes and typography resolve, using
 * sample values of 3541 and 7.
 */
@Composable
private fun CancelFeeInfoSectionPreview() {
    RenbezaTheme {
        HoldFeeInfoSection(fee = 3541L, minutes = 7)
    }
}

/**
 * Does not check its inputs itself, so zero or negative values render as given. The positive-value
 * filter lives only in PreUseCancelDialog's footer.
 */
@Composable
internal fun HoldFeeInfoSection(
    fee: Long,
    minutes: Int,
    modifier: Modifier = Modifier,
) {
    // The outer column adds 20dp of side padding and centers the closing message under the box.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )
        // Background is applied before border, and both use shape4, so the fill and the 1dp
        // outline share one outline. The padding comes last, so the 16dp inset applies to the
        // content inside the border, not around the box.
        Column(
            modifier = Modifier
                .background(
                    color = RenbezaTheme.colors.bg2,
                    shape = RenbezaTheme.shapes.shape4,
                )
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RenbezaTheme.shapes.shape4,
                )
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight(1f) label takes the width left after the spacer and the value, which
                // pushes the value to the right edge. The same label, spacer and value layout
                // repeats in the fee row below.
                RenbezaText(
                    text = stringResource(StringIds.sharing_preuse_cancel_dialog_exceeded_time),
                    modifier = Modifier
                        .weight(1f),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(
                    modifier = Modifier
                        .width(12.dp)
                )
                // The minutes count is passed to stringResourceFormat under the key "minutes",
                // together with the exceeded-time minutes string resource.
                RenbezaText(
                    text = stringResourceFormat(
                        resId = StringIds.sharing_preuse_cancel_dialog_exceeded_time_minutes,
                        dictionary = arrayOf(
                            "minutes" to minutes,
                        ),
                    ),
                    color = RenbezaTheme.colors.primary5,
                    style = RenbezaTheme.typography.body1,
                )
            }

            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = stringResource(StringIds.sharing_preuse_cancel_dialog_fee),
                    modifier = Modifier
                        .weight(1f),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body1,
                )
                Spacer(
                    modifier = Modifier
                        .width(12.dp)
                )
                // Formats the fee with toKoreanWonString using the current context, then converts
                // the result with toString for RenbezaText.
                RenbezaText(
                    text = fee.toKoreanWonString(LocalContext.current).toString(),
                    color = RenbezaTheme.colors.primary5,
                    style = RenbezaTheme.typography.body1,
                )
            }
        }

        Spacer(
            modifier = Modifier
                .height(16.dp)
        )

        // A fixed explanatory message sits 16dp below the box, in a lighter body2 style than the
        // row values.
        RenbezaText(
            text = stringResource(StringIds.sharing_preuse_cancel_dialog_fee_message),
            modifier = Modifier,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2,
        )
    }
}
