package app.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the zoom container.
internal object ZoomSingletons {
    /**
     * The BoxScope receiver fits a Box content slot; it draws nothing.
     */
    val lambda1: @Composable BoxScope.() -> Unit = {}
}
