/*
 * Holds the dialog's fixed composable pieces as vals on an object, so each lambda is created once
 * and reused on every composition. The pieces are a decorative bell image, two button labels typed
 * to fit the buttons' RowScope content slot, and a preview body.
 */
package app.booking.flightnumber

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import app.resources8.DrawableResources

internal object NotificationDialogLambdas {
    val bellIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.img_48_bell),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
    }

    /**
     * The RowScope receiver matches the content parameter of the Renbeza buttons.
     */
    val primaryButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.galnemex_booking_notification_dialog_confirm))
    }

    val outlinedButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.galnemex_booking_notification_dialog_later))
    }

    /**
     * The empty callbacks make both buttons do nothing in the preview.
     */
    val previewContentLambda: @Composable () -> Unit = {
        CheckSystemNotificationDialogLayout({}, {})
    }
}
