/*
 * Shows a bottom-sheet dialog that asks the user to confirm a passcode reset through identity
 * verification, plus a tooling preview. ResetPinInfoDialog wraps the sheet and handles dismissal,
 * while ResetPinInfoDialogLayout draws an info icon, a title, a message and two buttons in the
 * shared common dialog layout. Neither composable keeps state: the caller supplies all three
 * callbacks and decides outside when the sheet is shown or hidden.
 */
package presenter.pin.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import androidx.compose.ui.tooling.preview.Preview
import app.resources8.DrawableResources
import com.kakao.taxi.R
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

@Composable
fun ResetPinInfoDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the sheet itself, while the inner layout gets a plain
    // Modifier, so size or padding passed in affects only the sheet.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        ResetPinInfoDialogLayout(
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            modifier = Modifier
        )
    }

}

@Composable
internal fun ResetPinInfoDialogLayout(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both buttons take weight 1f, so they split the action area equally, with the negative choice
    // in the start slot and the positive one in the end slot.
    RenbezaCommonDialogLayout(modifier = modifier,
        header = {
            Icon(
                painter = painterResource(DrawableResources.ic_48_info_spot),
                contentDescription = stringResource(R.string.a11y_info_icon),
                tint = RenbezaTheme.colors.neutral2,
                modifier = Modifier.size(40.dp, 40.dp)
            )
        },
        title = stringResource(StringIds.base_passcode_resetup_passcode),
        message = stringResource(StringIds.base_passcode_to_user_verification_for_reset),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = stringResource(R.string.base_call_dispatch_verify_identity))
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onNegativeClick,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = stringResource(StringIds.base_no))
            }
        })
}

/**
 * Renders only the layout, without the bottom sheet, inside RenbezaTheme, which supplies the
 * colors the icon tint reads; the clicks do nothing.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        ResetPinInfoDialogLayout(
            onPositiveClick = {},
            onNegativeClick = {}
        )
    }
}
