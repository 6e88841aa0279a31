/*
 * Shows an alert in a bottom sheet with only an icon, a fixed title and a confirm button. The
 * caller cannot supply any text. PrilaZaConfirmFailExceedDialog places the private layout inside
 * the sheet and passes onDismissRequest as the button's click handler. Because of this, a tap on
 * the confirm button and a dismissal of the sheet reach the caller through the same callback. The
 * preview draws the layout outside the sheet.
 */
package presenter.pin.dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.kakao.taxi.R
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun PrilaZaConfirmFailExceedDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content lambda is passed as a named argument rather than as a trailing lambda. This
    // gives the same call as the trailing form used in the other dialog.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        content = {
            PrilaZaConfirmFailExceedDialogLayout(
                onConfirmClick = onDismissRequest,
            )
        }
    )
}

@Composable
private fun PrilaZaConfirmFailExceedDialogLayout(
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // No message is passed, so the fixed title carries the whole notice.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                painter = painterResource(id = R.drawable.ic_family_alert),
                contentDescription = null,
            )
        },
        title = stringResource(id = StringIds.home_family_passcode_confirm_error_message),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onConfirmClick,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(id = StringIds.base_confirm))
            }
        }
    )
}

@Preview(showBackground = true)
@PreviewLightDark
@Composable
private fun Preview() {
    RenbezaTheme {
        // The preview calls the layout directly with a no-op click. PreviewLightDark renders it in
        // both the light and the dark theme.
        PrilaZaConfirmFailExceedDialogLayout(
            onConfirmClick = {},
        )
    }
}
