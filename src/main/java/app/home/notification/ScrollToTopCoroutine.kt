/*
 * Animates a lazy list back to item 0 and then resets the app bar scroll state. The reset runs
 * only after the suspending animation call returns.
 */
package app.home.notification

import androidx.compose.foundation.lazy.LazyListState

private class ScrollToTopCoroutine(
  private val listState: LazyListState,
  private val scrollState: AppBarScrollState,
) {
  suspend operator fun invoke() {
    listState.animateScrollToItem(0)
    scrollState.scrollToTop()
  }
}
