/*
 * Shows an informational bottom sheet with a header illustration, a title, a message and one
 * confirm button. PrilaZaInfoDialog wraps the internal layout in RenbezaBottomSheetDialog. It
 * sends onDismissRequest to the sheet and onNegativeClick to the layout, so the layout can be
 * previewed on its own without a sheet.
 */
package app.billing.shareDialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.kakao.taxi.R
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun PrilaZaInfoDialog(
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the sheet, and the layout gets a fresh Modifier, so the
    // caller's sizing or padding is applied once, not twice.
    RenbezaBottomSheetDialog(onDismissRequest = onDismissRequest, modifier = modifier) {
        PrilaZaInfoDialogLayout(
            onNegativeClick = onNegativeClick,
            modifier = Modifier,
        )
    }
}

@Composable
internal fun PrilaZaInfoDialogLayout(
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only actionEnd is supplied, so the dialog shows a single button, and that button fires
    // onNegativeClick.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            StarsImageSection(
                sky = R.drawable.home_family_billing_password_changed_sky,
                character = R.drawable.home_family_billing_password_changed_person,
                modifier = Modifier.fillMaxWidth(),
            )
        },
        title = stringResource(id = StringIds.home_family_billing_passcode_info_dialog_title),
        message = stringResource(id = StringIds.home_family_billing_passcode_info_dialog_subtitle),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onNegativeClick,
                modifier = Modifier.weight(1f),
            ) {
                // The label colour is set explicitly to the theme's white1 to suit the filled
                // primary button.
                Text(
                    text = stringResource(id = R.string.common_got_it),
                    color = RenbezaTheme.colors.white1,
                )
            }
        },
    )
}

@Preview
@Composable
private fun Preview() {
    // RenbezaTheme is needed so that RenbezaTheme.colors resolves inside the layout; the click
    // callback does nothing here.
    RenbezaTheme {
        PrilaZaInfoDialogLayout(
            onNegativeClick = {},
        )
    }
}
