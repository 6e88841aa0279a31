package app.composable

import androidx.compose.runtime.Composable

// Shared composable lambdas used by the scrollable app bar.
internal object ScrollableAppBarSingletons {
    /**
     * Draws nothing; every use shares this one object-held lambda.
     */
    val lambda1: @Composable () -> Unit = {}
}
