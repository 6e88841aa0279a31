/*
 * Flow collector that, on every emission whether true or false, animates scrollState back to
 * offset 0 and suspends until that scroll ends.
 */
package app.home.info

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToTopCollector<T>(
    private val scrollState: ScrollState,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        scrollState.animateScrollTo(0)
    }
}
