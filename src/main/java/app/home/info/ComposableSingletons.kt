/*
 * Holds two composable row contents, each a centered text styled with the theme's body2 typography
 * and neutral1 color.
 */
package app.home.info

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources8.StringIds
import unnamed.RenbezaTheme

internal object ComposableSingletons {
    /**
     * Shows the home FAQ service string; as a stored val, one lambda instance is shared by every
     * caller.
     */
    internal val lambda1: @Composable (RowScope.() -> Unit) = @Composable {
        Text(stringResource(StringIds.home_service_faq), textAlign = TextAlign.Center, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2)
    }
    /**
     * Same styling as lambda1, showing the home service inquiry string instead.
     */
    internal val lambda2: @Composable (RowScope.() -> Unit) = @Composable {
        Text(stringResource(StringIds.home_service_inquiry), textAlign = TextAlign.Center, color = RenbezaTheme.colors.neutral1, style = RenbezaTheme.typography.body2)
    }
}
