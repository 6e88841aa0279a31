/*
 * Supplies two composable row contents that show the localized departure and destination labels.
 */
package routemap.historyselect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds

object HistorySelectComposables {

    /**
     * Each lambda is held once in the object, so every caller reuses the same instance.
     */
    internal val lambda1: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = LogisticsStringIds.logistics_route_map_departure))
    }

    internal val lambda2: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = LogisticsStringIds.logistics_route_map_destination))
    }
}
