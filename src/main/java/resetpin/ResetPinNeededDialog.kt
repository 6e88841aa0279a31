/*
 * Shows a bottom sheet saying a passcode reset is required, with a warning icon, a confirm button
 * and a cancel button. The public composable puts a private layout inside the bottom sheet, and
 * the preview draws the same layout in the theme without the sheet. The dialog keeps no state:
 * confirm calls onPositiveClick, while cancel and dismissing the sheet both call onDismissRequest.
 */
package resetpin

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import renbeza.button.RenbezaButtons
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import app.resources8.DrawableResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun ResetPinNeededDialog(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes to the sheet, so the inner layout gets a plain Modifier.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        content = {
            dialogLayout(onPositiveClick = onPositiveClick, onDismissRequest = onDismissRequest, modifier = Modifier)
        },
    )
}

// Shows the dialog layout with no-op click handlers.
@Composable
private fun preview() {
    RenbezaTheme(content = {
        dialogLayout(onPositiveClick = {}, onDismissRequest = {})
    })
}

@Composable
private fun dialogLayout(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Equal weights give both buttons the same share of the width. The null content description
    // makes the icon decorative for accessibility.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(StringIds.base_passcode_reset_required),
        header = { Image(painterResource(DrawableResources.ic_48_warning), null) },
        message = stringResource(StringIds.base_pin_5_times_locked),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f),
                content = { Text(text = stringResource(StringIds.base_confirm)) }
            )
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
                content = { Text(text = stringResource(StringIds.base_cancel)) }
            )
        }
    )
}
