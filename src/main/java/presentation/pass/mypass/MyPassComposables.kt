/*
 * Holds two prebuilt composable lambdas that show localized string resources: a label typed as a
 * RowScope extension and a caption with fixed padding, color and style.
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

object MyPassComposables {
    /**
     * Typed as a RowScope extension so it can be passed where a RowScope content lambda is
     * expected.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(BikeStringIds.bike_pass_empty_list_button))
    }
    internal val lambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(BikeStringIds.bike_pass_expired_text),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            color = unnamed.RenbezaTheme.colors.neutral2,
            style = unnamed.RenbezaTheme.typography.caption1
        )
    }
}
