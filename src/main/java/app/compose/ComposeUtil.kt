/*
 * Two scroll helpers for a lazy list: one calls a callback when the list nears its end, the other
 * exposes whether the user is scrolling toward the top. Both read layout state through
 * snapshotFlow, so they react only to changed values rather than to every recomposition.
 */
package app.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

@Composable
fun OnBottomReached(
	state: LazyListState,
	loadMore: () -> Unit
) {
	// derivedStateOf reduces many layout changes to one boolean, and remember keeps that same
	// object across recompositions, which also keeps the LaunchedEffect key stable.
	val reachedBottom = remember {
		androidx.compose.runtime.derivedStateOf {
			val lastVisibleItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
			// true when nothing is visible or the last visible item is within the last six
			lastVisibleItem == null || lastVisibleItem.index >= state.layoutInfo.totalItemsCount - 6
		}
	}

	// Convert the state into a cold flow and collect
	LaunchedEffect(reachedBottom) {
		// snapshotFlow skips repeated equal values, so loadMore runs once per false-to-true
		// change; an empty list counts as reached and triggers it at once.
		snapshotFlow { reachedBottom.value }
			.collect { if (it) loadMore() }
	}
}

@Composable
fun isScrollingUp(state: LazyListState): State<Boolean> {
	return produceState(initialValue = true) {
		// 记录上一次的滚动位置
		var prevIndex = 0
		// Int.MAX_VALUE makes the first emission read as upward: (0, 0) has the same index and a
		// smaller offset, so the value stays true.
		var prevScrollOffset = Int.MAX_VALUE

		snapshotFlow { state.firstVisibleItemIndex to state.firstVisibleItemScrollOffset }
			.collect { (currentIndex, currentOffset) ->
				when {
					// 当位置没有变化时，保持上一次的状态
					currentIndex == prevIndex && currentOffset == prevScrollOffset -> {
						if (currentIndex == 0) value = true
					}
					// 判断滚动方向
					else -> {
						value = if (currentIndex < prevIndex || (currentIndex == prevIndex && currentOffset < prevScrollOffset)) {
							true  // 向上滚动
						} else {
							false // 向下滚动
						}
					}
				}
				prevIndex = currentIndex
				prevScrollOffset = currentOffset
			}
	}
}
