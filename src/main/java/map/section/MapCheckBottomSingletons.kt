package map.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

/**
 * Keeps the lambda in one shared instance, so every use passes the same object.
 */
object MapCheckBottomSingletons {
    // Content of the confirm button in the map check bottom section.
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.base_confirm)
        )
    }
}
