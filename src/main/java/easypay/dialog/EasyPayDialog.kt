/*
 * Shows a yes/no dialog with an info icon that asks whether the passcode should be entered every
 * time. The public composable puts the private layout inside a bottom sheet, and the preview
 * renders only the layout inside the theme.
 */
package easypay.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.dialog.DrawableIds
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Only the sheet receives onDismissRequest and the caller's modifier; the inner layout gets a
 * plain Modifier, so the caller's modifier never reaches the layout.
 */
@Composable
fun EasyPayDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) = RenbezaBottomSheetDialog(
    onDismissRequest = onDismissRequest,
    modifier = modifier,
) { EasyPayDialogLayout(onPositiveClick, onNegativeClick, Modifier) }

@Composable
private fun EasyPayDialogLayout(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) = RenbezaCommonDialogLayout(
    modifier = modifier,
    header = { Image(painterResource(id = DrawableIds.ic_48_info), null) },
    title = stringResource(id = StringIds.base_passcode_skip_dialog_ask_enter_everytime),
    actionEnd = {
        RenbezaButtons.PrimaryH52(onClick = onPositiveClick, modifier = Modifier.weight(1f)) {
            // Both buttons use weight 1f in the action row, so they share its width equally; the
            // yes button fills the end slot and calls onPositiveClick.
            Text(text = stringResource(id = StringIds.base_yes))
        }
    },
    actionStart = {
        RenbezaButtons.OutlinedH52(onClick = onNegativeClick, modifier = Modifier.weight(1f)) {
            // The no button fills the start slot and calls onNegativeClick.
            Text(text = stringResource(id = StringIds.base_no))
        }
    },
)

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        // Renders the layout without the bottom sheet, with empty callbacks.
        EasyPayDialogLayout(
            onPositiveClick = {},
            onNegativeClick = {},
        )
    }
}
