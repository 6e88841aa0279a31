package presentation.pass.mypass

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bike.res.BikeStringIds
import C0.Text
import o0.RowScope
import S1.dp

object MyPassComposables {
    /**
     * Row-scoped slot content that shows only the empty-list button label.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = resources2.stringResource(BikeStringIds.bike_pass_empty_list_button))
    }
    /**
     * Kept identical to MyPassDetailComposables.lambda3 so both screens show the expired label
     * alike.
     */
    internal val lambda2: @Composable () -> Unit = {
        Text(
            text = resources2.stringResource(BikeStringIds.bike_pass_expired_text),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            color = unnamed.RenbezaTheme.colors.neutral2,
            style = unnamed.RenbezaTheme.typography.caption1
        )
    }
}
