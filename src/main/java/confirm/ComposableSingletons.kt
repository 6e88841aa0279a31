/*
 * Keeps two composable lambdas as single shared instances: a pin icon image with no content
 * description, and a text label read from string resources.
 */
package confirm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import compose.widget.text.RenbezaText

object ComposableSingletons {
    internal val lambda1: @Composable () -> Unit = {
        Image(painterResource(DrawableResourceIds.ic_54_pin_black), contentDescription = null)
    }

    /**
     * The RowScope receiver means this label can only be called from inside a row's content.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(StringIds.rentcar_select_location_receivecar))
    }
}
