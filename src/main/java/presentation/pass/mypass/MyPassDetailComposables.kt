/*
 * Holds three prebuilt composable lambdas that show localized string resources: two labels typed
 * as RowScope extensions and a caption with fixed padding, color and style.
 */
package presentation.pass.mypass

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.bike.res.BikeStringIds
import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.dp

object MyPassDetailComposables {
    /**
     * lambda1 and lambda2 are RowScope extensions, so they fit a RowScope content slot; each shows
     * a single string.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(BikeStringIds.bike_customer_service_button))
    }
    internal val lambda2: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(BikeStringIds.bike_pass_detail_refund))
    }
    /**
     * Same text, padding, color and style as MyPassComposables.lambda2, but a separate copy, so a
     * change to one does not reach the other.
     */
    internal val lambda3: @Composable () -> Unit = {
        Text(
            text = stringResource(BikeStringIds.bike_pass_expired_text),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            color = unnamed.RenbezaTheme.colors.neutral2,
            style = unnamed.RenbezaTheme.typography.caption1
        )
    }
}
