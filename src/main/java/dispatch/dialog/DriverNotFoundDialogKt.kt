/*
 * Shows a bottom-sheet dialog that the user cannot dismiss, with one primary button that calls
 * onPositiveClick. It records an analytics event with logValue when the dialog first appears.
 */
package dispatch.dialog

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import renbeza.button.RenbezaButtons
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import driving.DrivingAnalyticsLogger
import com.kakao.taxi.R

@Composable
internal fun DriverNotFoundDialog(
    logValue: Long,
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Unit key makes this run once each time the dialog enters composition, not on
    // recomposition. If logValue changes while the dialog stays shown, the new value is not
    // logged.
    LaunchedEffect(Unit) {
        DrivingAnalyticsLogger.onDriverNotFoundDialogShow(logValue)
    }
    // Every dismiss flag is false, so back press, outside taps and drags leave the sheet open, and
    // the button is the intended exit.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            dismissOnDrag = false
        )
    ) {
        // Only actionEnd is supplied, so the single weighted button takes the full width of the
        // action row.
        RenbezaCommonDialogLayout(
            modifier = modifier,
            header = {
                Image(
                    painter = painterResource(R.drawable.ico_warning),
                    contentDescription = "not found"
                )
            },
            title = stringResource(R.string.splyt_dispatch_failed_title),
            message = stringResource(R.string.splyt_dispatch_failed_sub_title),
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    modifier = Modifier.weight(1f),
                    onClick = onPositiveClick
                ) { Text(text = stringResource(R.string.splyt_reconfirm_destination_retry_call)) }
            }
        )

    }
}
