/*
 * Shows a bottom sheet telling the user that verification failures have reached their limit, with
 * a title, message and two action buttons. The public composable hosts the private layout inside a
 * RenbezaBottomSheetDialog, and each button callback is passed straight through to the caller.
 */
package pin.billing.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons

/**
 * 인증 오류 횟수를 모두 소진했습니다.
 */
@Composable
fun VerifyFailExceedDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the sheet, and dismissal is reported through onDismissRequest,
    // separately from the two button callbacks.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        // A fresh Modifier is passed because the caller's modifier is already applied to the
        // sheet.
        VerifyFailExceedDialogLayout(
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            modifier = Modifier
        )
    }
}

@Composable
private fun VerifyFailExceedDialogLayout(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both buttons use weight(1f), so they share the action area equally: the negative action sits
    // at the start and the positive action at the end.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {},
        title = stringResource(StringIds.base_passcode_reset_required),
        message = stringResource(StringIds.base_passcode_enter_password_error_more_than_five),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f)
            ) {}
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onNegativeClick,
                modifier = Modifier.weight(1f)
            ) {}
        },
    )
}
