/*
 * Shows the same caution bottom sheet as the resource-based warning. The only difference is that
 * the message is a ready-made string from WarningDialog state, while the title is still a string
 * resource id. The public entry wraps the internal layout in the sheet and routes dismissal and
 * the OK button to one callback.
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

@Composable
fun WarningDialog(
    dialog: PaymentMethodDialogState.WarningDialog,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The sheet keeps the caller's modifier, and its content is only the layout below.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier
    ) {
        // A fresh Modifier is passed here, so the caller's modifier is not applied to both the
        // sheet and the layout.
        WarningDialogLayout(
            dialog = dialog,
            onDismissRequest = onDismissRequest,
            modifier = Modifier
        )
    }
}

/**
 * The preview uses the same Showkase name and group as the resource-based warning preview, so both
 * entries carry one label.
 */
@ShowkaseComposable(
    name = "주의 다이얼로그",
    group = "다이얼로그"
)
@Preview
@Composable
private fun Preview() {
    RenbezaTheme {
        WarningDialogLayout(
            dialog = PaymentMethodDialogState.WarningDialog(
                titleId = R.string.common_previous,
                content = "common_previous",
            ),
            onDismissRequest = {}
        )
    }
}

@Composable
internal fun WarningDialogLayout(
    dialog: PaymentMethodDialogState.WarningDialog,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the title goes through stringResource, so titleId must be a valid string id. The
    // content text is shown exactly as supplied, with no lookup.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ico_dialog_caution),
                contentDescription = null
            )
        },
        title = stringResource(id = dialog.titleId),
        message = dialog.content,
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f)
            ) {
                // Pressing OK calls the same dismiss callback as closing the sheet.
                Text(text = stringResource(id = R.string.common_ok))
            }
        }
    )
}
