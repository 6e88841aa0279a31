/*
 * Holds composable lambdas that are created once and reused: a refresh button label drawn with the
 * theme's neutral1 color and body1 style, and two bottom-info contents.
 */
package sharing.carlist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText

object BottomInfoComposableSingletons {
   internal val refreshButtonLambda: @Composable RowScope.() -> Unit = {
        RenbezaText(
            text = stringResource(StringIds.sharing_home_bottom_refresh_button),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }

    /**
     * Default content shows the loading section.
     */
    internal val bottomInfoDefaultLambda: @Composable () -> Unit = {
        LoadingSection()
    }

    /**
     * Alternate content shows the loading-failure section.
     */
    internal val bottomInfoAltLambda: @Composable () -> Unit = {
        LoadingFailSection()
    }
}
