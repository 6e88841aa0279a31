/*
 * Holds one composable that draws the history header, ignoring edit clicks.
 */
package app.map.composable

import androidx.compose.runtime.Composable

object HistoryHeaderSectionLambdas {
    internal val lambda1: @Composable () -> Unit = {
        HistoryHeaderSection(
            onPlaceHistoryEditClick = {}
        )
    }
}
