/*
 * Holds four composable lambdas as single shared instances. Two of them draw the same flat app
 * bar, inset below the status bar. The two RowScope lambdas render a back label and a cancel label
 * in body1 text for use inside a row.
 */
package booking.cancellation.composable2

import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ui.appbar.RenbezaAppBars
import app.resources4.StringIds
import unnamed.RenbezaTheme

internal object ComposableSingletons2 {
    internal val lambda1: @Composable () -> Unit = {
        RenbezaAppBars.Flat(Modifier.statusBarsPadding())
    }

    internal val lambda2: @Composable () -> Unit = {
        RenbezaAppBars.Flat(Modifier.statusBarsPadding())
    }

    /**
     * The label is read from string resources during composition, so it follows the current
     * locale.
     */
    internal val lambda3: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.galnemex_common_back), style = RenbezaTheme.typography.body1)
    }

    internal val lambda4: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringIds.galnemex_booking_cancel_cancel),
            style = RenbezaTheme.typography.body1
        )
    }
}
