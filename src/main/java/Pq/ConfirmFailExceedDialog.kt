/*
 * Shows a bottom-sheet warning dialog with an icon, a title and a single confirm button. The
 * public function wraps the layout in the sheet, and the layout builds the header, title and
 * action. The preview renders the layout inside the theme without the sheet.
 */
package Pq

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun ConfirmFailExceedDialog(onDismissRequest: () -> Unit, modifier: Modifier = Modifier) {
    // Dismissing the sheet and tapping confirm both call the same onDismissRequest, so the caller
    // handles one close path.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        content = {
            ConfirmFailExceedDialogLayout(onDismissRequest)
        }
    )
}

@Composable
internal fun ConfirmFailExceedDialogLayout(onDismissRequest: () -> Unit, modifier: Modifier = Modifier) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = ConfirmFailExceedDialogSingletons.warningIcon,
        title = stringResource(StringIds.pin_setting_wrong_3_times),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
                content = ConfirmFailExceedDialogSingletons.confirmButton
            )
        }
    )
}

@Composable
private fun Preview() {
    // The preview content passes a no-op dismiss handler, so tapping confirm does nothing here.
    RenbezaTheme(content = ConfirmFailExceedDialogSingletons.previewContent)
}
