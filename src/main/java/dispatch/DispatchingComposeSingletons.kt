/*
 * Holds one composable lambda, callable inside a Row, that renders a single text label from a
 * string resource in the theme's body2 style and a neutral color.
 */
package dispatch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.resources8.ColorResources
import app.resources8.StringIds
import unnamed.RenbezaTheme

public object DispatchingComposeSingletons {
    // Content of the dispatch call-cancel button
    internal var lambda1: @Composable RowScope.() -> Unit = @Composable {
        // Resolved during composition, so the label follows the current locale and configuration.
        val s = stringResource(StringIds.wheel_dispatch_call_cancel)
        val body2: TextStyle = RenbezaTheme.typography.body2
        // Only text, color and style are set.
        Text(
            text = s,
            color = colorResource(ColorResources.neutral2),
            style = body2,
        )
    }
}
