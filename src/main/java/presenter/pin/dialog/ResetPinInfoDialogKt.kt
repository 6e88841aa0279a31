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
import renbeza.color.TaxiColor
import renbeza.icon.TaxiIcons
import renbeza.preview.ComponentPreview
import resources2.painterResource
import resources2.stringResource
import unnamed.RenbezaTheme

/**
 * Hosts the layout in a bottom sheet. The caller's modifier styles only the sheet, and dismissal
 * is reported separately from the two button callbacks.
 */
@Composable
fun ResetPinInfoDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        // A fresh Modifier keeps the caller's modifier from being applied to both the sheet and
        // its content.
        ResetPinInfoDialogLayout(
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            modifier = Modifier
        )
    }

}

@Composable
private fun ResetPinInfoDialogLayout(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both buttons take weight 1f, so they split the row width equally.
    RenbezaCommonDialogLayout(modifier = modifier,
        resourceCompose = {
            Icon(
                painter = painterResource(resource = TaxiIcons.Notice48),
                contentDescription = stringResource(resource = StringIds.a11y_info_icon),
                tint = TaxiColor.grey2,
                modifier = Modifier.size(40.dp, 40.dp)
            )
        },
        title = stringResource(StringIds.base_passcode_resetup_passcode),
        textGuide = stringResource(StringIds.base_passcode_to_user_verification_for_reset),
        positiveButton = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = stringResource(StringIds.base_call_dispatch_verify_identity))
            }
        },
        negativeButton = {
            RenbezaButtons.OutlinedH52(
                onClick = onNegativeClick,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = stringResource(StringIds.base_button_no))
            }
        })
}

/**
 * Previews the layout without the bottom sheet, using no-op callbacks.
 */
@ComponentPreview
@Composable
private fun Preview() {
    RenbezaTheme {
        ResetPinInfoDialogLayout(
            onPositiveClick = {},
            onNegativeClick = {}
        )
    }
}
