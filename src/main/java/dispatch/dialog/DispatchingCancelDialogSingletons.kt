/*
 * Holds a warning icon and two button labels for a cancel-booking dialog as composable lambdas,
 * each built once when the object initializes.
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

internal object DispatchingCancelDialogSingletons {

    val cancelWarningIcon: @Composable () -> Unit = {
        Image(painterResource(DrawableResources.ic_48_warning), null)
    }

    /**
     * The RowScope receiver lets these labels fill Row-scoped slots, such as button content.
     */
    val cancelBookingText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringResources.splyt_cancel_booking))
    }

    val cancelWaitText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(StringResources.splyt_wait))
    }
}
