package app.home.notification

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

// Scrolls the list and the app bar back to the top on every emission, whatever the value.
private class ScrollToTopCollector(
	private val lazyListState: LazyListState,
	private val appBarScrollState: AppBarScrollState,
) : FlowCollector<Boolean> {
	/**
	 * Runs in order: animateScrollToItem suspends until the list animation ends, then the app bar
	 * scrolls.
	 */
	override suspend fun emit(value: Boolean) {
		lazyListState.animateScrollToItem(0)
		appBarScrollState.scrollToTop()
	}
}
