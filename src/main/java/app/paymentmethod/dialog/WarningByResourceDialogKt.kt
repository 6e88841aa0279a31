/*
 * Shows a caution dialog inside a bottom sheet, with the title and message both read from string
 * resource ids held in a WarningByResourceDialog state. The public entry point puts the internal
 * layout inside the sheet and hands the same dismiss callback to both. Closing the sheet and
 * pressing OK therefore end in one callback. The preview renders the layout on its own, without
 * the sheet, inside the theme.
 */
package app.paymentmethod.dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.airbnb.android.showkase.annotation.ShowkaseComposable
import com.kakao.taxi.R
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * The caller decides when to stop composing this dialog; onDismissRequest only reports that the
 * sheet was closed or OK was pressed.
 */
@Composable
fun WarningByResourceDialog(
    dialog: PaymentMethodDialogState.WarningByResourceDialog,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        // The caller's modifier stays on the sheet, and the inner layout gets a fresh Modifier so
        // it is not applied a second time.
        WarningByResourceDialogLayout(
            dialog = dialog,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
        )
    }
}

@ShowkaseComposable(
    name = "주의 다이얼로그",
    group = "다이얼로그"
)
/**
 * Renders the layout without the sheet, so the preview and Showkase show its content directly.
 */
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        WarningByResourceDialogLayout(
            dialog = PaymentMethodDialogState.WarningByResourceDialog(
                titleId = R.string.common_previous,
                contentId = R.string.common_previous,
            ),
            onDismissRequest = {}
        )
    }
}

@Composable
internal fun WarningByResourceDialogLayout(
    dialog: PaymentMethodDialogState.WarningByResourceDialog,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // stringResource resolves both ids during composition, so each must name an existing string
    // resource or the lookup throws.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ico_dialog_caution),
                contentDescription = null
            )
        },
        title = stringResource(id = dialog.titleId),
        message = stringResource(id = dialog.contentId),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = stringResource(id = R.string.common_ok))
            }
        }
    )
}
