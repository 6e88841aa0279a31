/*
 * Shows a bottom-sheet confirmation dialog with a warning icon, a title and message, and two
 * equal-width buttons. The warning-styled end button calls onPositiveClick and the outlined start
 * button calls onNegativeClick. The caller decides when the dialog is shown and reacts to each of
 * the three callbacks.
 */
package dispatch.dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import renbeza.button.RenbezaButtons
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import com.kakao.taxi.R

@Composable
internal fun DispatchingCancelDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back press and outside taps can dismiss the sheet, but dragging cannot, so a swipe never
    // closes it by accident.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            dismissOnDrag = false
        )
    ) {
        // The caller's modifier goes on the inner layout, not on the sheet. Both buttons use
        // weight(1f), so they split the action row evenly, for example two halves of the available
        // width.
        RenbezaCommonDialogLayout(
            modifier = modifier,
            header = {
                Image(
                    painter = painterResource(R.drawable.ico_warning),
                    contentDescription = "warning"
                )
            },
            title = stringResource(R.string.splyt_cancel_dialog_title),
            message = stringResource(R.string.splyt_cancel_dialog_sub_title),
            actionEnd = {
                RenbezaButtons.WarningH52(
                    modifier = Modifier.weight(1f),
                    onClick = onPositiveClick
                ) { Text(text = stringResource(R.string.splyt_cancel)) }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(
                    modifier = Modifier.weight(1f),
                    onClick = onNegativeClick
                ) { Text(text = stringResource(R.string.splyt_resume_dispatching)) }
            }
        )
    }
}
