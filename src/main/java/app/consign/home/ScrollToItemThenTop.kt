/*
 * Waits 150 ms, animates the lazy list to the given item, and then animates a separate scroll
 * container back to offset 0.
 */
package app.consign.home

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToItemThenTop(
    private val listState: LazyListState,
    private val index: Int,
    private val scrollState: ScrollState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        kotlinx.coroutines.delay(150)
        // Each animation suspends until it finishes, so the scroll to the top starts only after
        // the list has reached the item.
        listState.animateScrollToItem(index)
        scrollState.animateScrollTo(0)
    }
}
