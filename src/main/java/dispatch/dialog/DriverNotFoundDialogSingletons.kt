/*
 * Holds a warning icon and a retry-booking label for a driver-not-found dialog as composable
 * lambdas, created once and shared by every caller.
 */
package dispatch.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import androidx.compose.material.Text
import resources.StringResources

internal object DriverNotFoundDialogSingletons {

    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    val driverNotFoundWarningIcon: @Composable () -> Unit = {
        Image(painterResource(DrawableResources.ic_48_warning), null)
    }

    val retryBookingText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringResources.splyt_retry_booking))
    }
}
