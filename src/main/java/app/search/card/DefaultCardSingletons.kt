/*
 * Keeps one composable lambda that draws DefaultCard for the SearchSamples bike, with a click
 * handler that does nothing.
 */
package app.search.card

import androidx.compose.runtime.Composable
import search3.SearchSamples

internal object DefaultCardSingletons {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        DefaultCard(
            productResult = SearchSamples.bike,
            onCardClick = {},
        )
    }
}
