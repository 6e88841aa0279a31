/*
 * Holds one composable drawing the empty search-history section with defaults.
 */
package app.map.composable

import androidx.compose.runtime.Composable

object SearchHistoryEmptyLambdas {
    internal val lambda1: @Composable () -> Unit = {
        SearchHistoryEmptySection()
    }
}
