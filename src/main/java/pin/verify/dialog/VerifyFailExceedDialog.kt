/*
 * Shows a bottom sheet saying a passcode reset is required, with confirm and cancel buttons.
 * VerifyFailExceedDialog places VerifyFailExceedDialogLayout inside the sheet. Confirm calls
 * onPositiveClick, while cancel and dismissing the sheet both call onDismissRequest. Pressing
 * confirm never calls onDismissRequest, so any closing after confirm is left to the caller's
 * onPositiveClick.
 */
package pin.verify.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun VerifyFailExceedDialog(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
    ) {
        // The caller's modifier goes to the sheet, so the layout receives a plain Modifier.
        VerifyFailExceedDialogLayout(
            onPositiveClick = onPositiveClick,
            onDismissRequest = onDismissRequest,
            modifier = Modifier,
        )
    }
}

@Composable
internal fun VerifyFailExceedDialogLayout(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outlined cancel button sits in actionStart and the primary confirm button in actionEnd.
    // Both are weighted 1f, so they take equal shares of the available space.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {},
        title = stringResource(StringIds.base_passcode_reset_required),
        message = stringResource(StringIds.base_passcode_to_user_verification_for_reset),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(StringIds.base_confirm))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(StringIds.base_cancel))
            }
        }
    )
}

@PreviewLightDark
@Composable
private fun Preview() {
    RenbezaTheme {
        // Previewed without the sheet, using no-op callbacks, in light and dark themes.
        VerifyFailExceedDialogLayout(
            onPositiveClick = {},
            onDismissRequest = {},
        )
    }
}
