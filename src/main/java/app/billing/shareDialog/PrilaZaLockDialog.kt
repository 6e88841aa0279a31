/*
 * Shows a bottom sheet with an illustration, a title, a message and two buttons: a filled confirm
 * button and an outlined later button. PrilaZaLockDialog hosts the internal layout in
 * RenbezaBottomSheetDialog. Dismissing the sheet calls onDismissRequest, while each button calls
 * its own callback. This lets a caller tell tapping later apart from closing the sheet.
 */
package app.billing.shareDialog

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
fun PrilaZaLockDialog(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies to the sheet only; the inner layout receives a plain Modifier
    // so the same modifier is not applied twice.
    RenbezaBottomSheetDialog(onDismissRequest = onDismissRequest, modifier = modifier) {
        PrilaZaLockDialogLayout(
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            modifier = Modifier,
        )
    }
}

@Composable
internal fun PrilaZaLockDialogLayout(
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // No modifier is passed to StarsImageSection here. Both buttons use weight(1f), so when they
    // are laid out in one row they split its width equally.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            StarsImageSection(
                sky = R.drawable.home_family_billing_sky,
                character = R.drawable.home_family_billing_pin,
            )
        },
        title = stringResource(id = StringIds.home_family_billing_passcode_lock_title),
        message = stringResource(id = StringIds.home_family_billing_passcode_lock_subtitle),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onPositiveClick,
                modifier = Modifier.weight(1f),
            ) {
                // The confirm label reuses the common got-it string, shown in white1 on the filled
                // button.
                Text(
                    text = stringResource(id = R.string.common_got_it),
                    color = RenbezaTheme.colors.white1,
                )
            }
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onNegativeClick,
                modifier = Modifier.weight(1f),
            ) {
                // The outlined later button draws its label in primary1 rather than white,
                // matching its unfilled style.
                Text(
                    text = stringResource(id = StringIds.base_later),
                    color = RenbezaTheme.colors.primary1,
                )
            }
        },
    )
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        // Both callbacks are no-ops, so the preview only renders the layout inside RenbezaTheme.
        PrilaZaLockDialogLayout(
            onPositiveClick = {},
            onNegativeClick = {},
        )
    }
}
