/*
 * Reports which way a LazyList is scrolling by comparing its first visible index and offset with
 * the values saved at the previous recomputation. The derived state reruns when those scroll
 * values change, saves the new position as a side effect, and exposes Up, Down or None.
 */
package evvenia

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyListState

class DirectionalLazyListState(private val lazyListState: LazyListState) {

    private var lastScrollOffset = lazyListState.firstVisibleItemScrollOffset

    private var lastFirstVisibleIndex = lazyListState.firstVisibleItemIndex

    private val scrollDirectionState = derivedStateOf {
        when {
            !lazyListState.isScrollInProgress -> {
                ScrollDirection.None // 스크롤이 진행 중이 아닌 경우
            }
            // Within the same item, a larger offset means Down, and an equal offset also yields
            // Up.
            lazyListState.firstVisibleItemIndex == lastFirstVisibleIndex -> {
                if (lazyListState.firstVisibleItemScrollOffset > lastScrollOffset) {
                    ScrollDirection.Down
                } else {
                    ScrollDirection.Up
                }.also {
                    lastScrollOffset = lazyListState.firstVisibleItemScrollOffset
                }
            }
            else -> {
                // When the first visible item changes, the index alone decides, and both saved
                // values move to the new position.
                if (lazyListState.firstVisibleItemIndex > lastFirstVisibleIndex) {
                    ScrollDirection.Down
                } else {
                    ScrollDirection.Up
                }.also {
                    lastScrollOffset = lazyListState.firstVisibleItemScrollOffset
                    lastFirstVisibleIndex = lazyListState.firstVisibleItemIndex
                }
            }
        }
    }

    val scrollDirection: ScrollDirection
        get() = scrollDirectionState.value
}

@Composable
fun rememberDirectionalLazyListState(lazyListState: LazyListState): DirectionalLazyListState =
    remember {
        DirectionalLazyListState(lazyListState = lazyListState)
    }
