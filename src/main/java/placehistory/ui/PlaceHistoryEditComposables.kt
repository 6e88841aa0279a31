package placehistory.ui

import C0.Text
import androidx.compose.runtime.Composable
import o0.K_2
import app.resources8.StringIds
import x1.stringResource

internal object PlaceHistoryEditComposables {
    /**
     * Composable with a K_2 receiver that shows the base_history_delete string.
     */
    val warningText: @Composable K_2.() -> Unit = {
        Text(
            text = stringResource(StringIds.base_history_delete)
        )
    }
}
