/*
 * Shows a bottom-sheet prompt to turn on app notifications, but only when NotificationHelper
 * reports them off. When they are already on, it calls onDismissRequest instead of showing
 * anything. The sheet's body is CheckSystemNotificationDialogLayout: a bell header, a title, a
 * message and two buttons. The primary button calls onNotificationSettingClick, and the outlined
 * button calls onDismissRequest. The header and button labels come from the shared lambdas in
 * NotificationDialogLambdas.
 */
package app.booking.flightnumber

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resources4.StringIds
import app.util.NotificationHelper
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun CheckSystemNotificationDialog(
    onNotificationSettingClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The current Context is read during composition so the notification check can query the
    // system setting.
    val localContext = LocalContext.current
    // Only ask when system notifications are off; otherwise dismiss right away.
    if (!NotificationHelper.isAppNotificationOn(localContext)) {
        RenbezaBottomSheetDialog(
            onDismissRequest = onDismissRequest,
            modifier = modifier,
        ) {
            CheckSystemNotificationDialogLayout(
                onNotificationSettingClick = onNotificationSettingClick,
                onDismissRequest = onDismissRequest,
                modifier = Modifier,
            )
        }
    } else {
        // This call happens during composition, so the caller gets its dismiss signal on the same
        // pass.
        onDismissRequest()
    }
}

@Composable
internal fun CheckSystemNotificationDialogLayout(
    onNotificationSettingClick: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = NotificationDialogLambdas.bellIconLambda,
        title = stringResource(StringIds.galnemex_booking_notification_dialog_title),
        message = stringResource(StringIds.galnemex_booking_notification_dialog_subtitle),
        actionEnd = {
            RenbezaButtons.PrimaryH52(
                onClick = onNotificationSettingClick,
                modifier = Modifier.weight(1f),
                content = NotificationDialogLambdas.primaryButtonTextLambda,
            )
        },
        actionStart = {
            RenbezaButtons.OutlinedH52(
                onClick = onDismissRequest,
                modifier = Modifier.weight(1f),
                content = NotificationDialogLambdas.outlinedButtonTextLambda,
            )
        },
    )
}

@Composable
private fun Preview() {
    // Wraps the layout in the app theme so the preview matches runtime styling.
    RenbezaTheme { NotificationDialogLambdas.previewContentLambda() }
}
