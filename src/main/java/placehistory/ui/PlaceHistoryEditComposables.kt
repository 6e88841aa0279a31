package placehistory.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import app.resources8.StringIds
import androidx.compose.ui.res.stringResource

internal object PlaceHistoryEditComposables {
    /**
     * Composable with a RowScope receiver that shows the base_history_delete string.
     */
    val warningText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.base_history_delete)
        )
    }
}
