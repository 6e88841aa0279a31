/*
 * Shows a bottom-sheet message about the PIN, with one confirm button that only closes it.
 * PinInfoDialog puts PinInfoDialogLayout inside the sheet and gives the same onDismissRequest to
 * both. Dismissing the sheet and pressing confirm therefore end the same way. The preview renders
 * the layout alone.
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
fun PinInfoDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
    ) {
        // The caller's modifier is applied to the sheet, so the inner layout gets a plain
        // Modifier.
        PinInfoDialogLayout(
            onDismissRequest = onDismissRequest,
            modifier = Modifier,
        )
    }
}

@Composable
internal fun PinInfoDialogLayout(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the end action slot is filled, so the dialog shows a single confirm button.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {},
        title = stringResource(StringIds.verify_pin_pin_info),
        message = stringResource(StringIds.verify_pin_enter_legacy_pin),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(StringIds.base_confirm))
            }
        },
    )
}

@PreviewLightDark
@Composable
private fun Preview() {
    RenbezaTheme {
        // Previewed without the sheet, using a no-op callback, in both light and dark themes.
        PinInfoDialogLayout(
            onDismissRequest = {}
        )
    }
}
