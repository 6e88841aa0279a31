/*
 * Shows an error title in a bottom sheet: CommonErrorDialog hosts CommonErrorDialogLayout inside
 * RenbezaBottomSheetDialog and passes the same onDismissRequest to both, so dismissing the sheet
 * and pressing the layout's primary button close the dialog through one callback.
 */
package app.billing.shareDialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun CommonErrorDialog(
    title: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
    ) {
        // The caller's modifier goes to the sheet, so the layout inside gets a plain Modifier.
        CommonErrorDialogLayout(
            title = title,
            onDismissRequest = onDismissRequest,
            modifier = Modifier,
        )
    }
}

@Composable
internal fun CommonErrorDialogLayout(
    title: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        {},
        title = title,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
            ) {}
        }
    )
}

@Composable
private fun Preview() {
    RenbezaTheme {

    }
}
