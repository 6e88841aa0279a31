/*
 * Holds one composable lambda that shows the skip-password string resource as Text. Its color and
 * typography come from RenbezaTheme.
 */
package app.pin.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import unnamed.RenbezaTheme

internal object PinKeypadComposables {
    /**
     * As a RowScope extension, it can only be invoked where a Row scope is supplied, such as a Row
     * or a slot typed that way.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.enter_pin_skip_password_title),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}
