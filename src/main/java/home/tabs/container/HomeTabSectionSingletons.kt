/*
 * Holds one composable lambda that draws nothing, kept as a single shared instance.
 */
package home.tabs.container

import androidx.compose.runtime.Composable

internal object HomeTabSectionSingletons {

    internal val lambda_1: @Composable () -> Unit = {
        // Renders nothing
    }
}
