/*
 * Holds the close label for the bus stop photo view, a composable lambda with no receiver that
 * renders the shared close string in neutral1 color and body1 style.
 */
package app.busstop

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.resources8.StringIds
import unnamed.RenbezaTheme

internal val busStopPhotoCloseLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(StringIds.base_close),
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body1
    )
}
