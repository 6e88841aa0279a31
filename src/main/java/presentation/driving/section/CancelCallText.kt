/*
 * Holds the cancel-call label as a composable lambda with a RowScope receiver, styled body1 in the
 * theme's primary5 colour, so a Row-based content slot can take it directly.
 */
package presentation.driving.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import resources.StringResources
import unnamed.RenbezaTheme

internal val CancelCallText: @Composable RowScope.() -> Unit = {
    RenbezaText(
        stringResource(StringResources.splyt_driving_cancel_call),
        style = RenbezaTheme.typography.body1,
        color = RenbezaTheme.colors.primary5)
}
