/*
 * Holds two composables: a full-width recommendation header with padding, and a lazy-list item
 * that wraps that same header in a Surface.
 */
package app.map.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SearchScreenLambdas {
    /**
     * Horizontal padding is uneven, 20dp at the start and 16dp at the end, and vertical padding is
     * zero.
     */
    internal val lambda1: @Composable () -> Unit = {
        RecommendationHeaderSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 0.dp
                )
        )
    }

    /**
     * Meant to run as a lazy list item; the Surface uses lambda1 as its content, so the header
     * keeps its padding.
     */
    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Surface(
            content = SearchScreenLambdas.lambda1
        )
    }
}
