/*
 * Keeps a tab row and a lazy list in step in both directions. A derived state picks which list
 * item counts as first visible: the next item is promoted once it reaches its tab's header offset.
 * tabIndexFlow maps that item to a tab and emits only changes. Selecting a tab goes the other way:
 * headerItemFinder gives the target item, which is reached by an instant scroll or an animated one
 * that may jump near the target first. The lookup lambdas are held as State so the composable
 * wrapper can swap them without rebuilding the holder.
 */
package app.composite.poidetail

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 同步 TabRow 和对应的 LazyList 的状态。
 * 当你滚动 LazyList 的时候，TabRow 中和 LazyList 顶部项相关的 Tab 也被选中。
 * 当你选中 TabRow 中的 Tab 的时候，LazyList 的内容也滚动到对应位置。
 */
public class TabSyncStateHolder(
    public val lazyListState: LazyListState, // 管理 LazyList 的状态的对象
    private val offsetProvider: State<(TabIndex) -> Int>, // 根据 Tab 索引返回偏移量
    private val headerItemFinder: State<(TabIndex) -> ListItemIndex>, // 根据 Tab 索引找到对应头部项在 LazyList 的索引
    private val tabIndexFinder: State<(ListItemIndex) -> TabIndex>, // 根据 LazyList 的项的索引找到对应的 Tab 索引
) {

    /**
     * derivedStateOf reruns when layoutInfo or firstVisibleItemIndex change, but readers are only
     * notified when the resulting index differs.
     */
    private val firstVisibleIndexState: State<Int> = derivedStateOf {
        // Looks only among laid-out items, so this is null when the item after the first visible
        // one is not composed.
        val nextItemInfo = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == lazyListState.firstVisibleItemIndex + 1 }
        if (nextItemInfo != null) {
            // 针对可见的第一个项的后面一个项
            // 根据这一项找到对应的 Tab 索引
            val tabIndex = tabIndexFinder.value(ListItemIndex(nextItemInfo.index))
            // 根据 Tab 索引找到对应的偏移量
            val prevHeaderOffset = offsetProvider.value(tabIndex)
            // 后一项是否已经滚到偏移量以内？
            val isFirstVisibleDisplayedFully = nextItemInfo.offset <= prevHeaderOffset
            // With a header offset of 48 px and a next item at offset 40, 40 <= 48, so the next
            // item is treated as first visible.
            if (isFirstVisibleDisplayedFully) {
                // 我们就把它的后一项作为第一个可见项
                nextItemInfo.index
            } else {
                lazyListState.firstVisibleItemIndex
            }
        } else {
            lazyListState.firstVisibleItemIndex
        }
    }

    /**
     * Reading this inside snapshotFlow or composition records a dependency on the derived state.
     */
    public val firstVisibleIndex: Int by firstVisibleIndexState

    /**
     * 返回 Tab 索引流
     */
    public val tabIndexFlow: Flow<TabIndex> = snapshotFlow { firstVisibleIndex }
        .map {
            // Applying distinctUntilChanged after this mapping means scrolling between items of
            // one tab emits nothing.
            tabIndexFinder.value(ListItemIndex(it))
        }
        .distinctUntilChanged()

    // 此范围的项已在屏幕上？
    private fun LazyListState.isRangeVisible(from: Int, to: Int): Boolean {
        val start = min(from, to)
        val end = max(from, to)
        // An empty visible list means nothing is visible, so the range is reported as not visible.
        val first = layoutInfo.visibleItemsInfo.firstOrNull() ?: return false
        val last = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
        // True only when both ends of the sorted range lie within the first and last visible
        // indices.
        if (first.index > start) {
            return false
        }
        return last.index >= end
    }

    public suspend fun animateScrollToPosition(listItemIndex: ListItemIndex, offset: Int? = null, density: Density) {
        // Holds a list item index from firstVisibleIndex, which is why it is compared with
        // listItemIndex.value below.
        val currentTabIndex = firstVisibleIndex
        val toTabIndex = tabIndexFinder.value(listItemIndex)
        // An explicit offset overrides the provider; it is negated when scrolling, so the target
        // ends this many pixels below the top.
        val scrollOffset = offset ?: offsetProvider.value(toTabIndex)
        val offsetValue = with(density) {
            250.dp.roundToPx() // 总距离
        }

        // 判断当前项到目标项的范围是否都在屏幕上
        if (lazyListState.isRangeVisible(
                currentTabIndex,
                listItemIndex.value
            )
        ) {
            // 范围内的项都可见，只需要直接动画滚动过去
            lazyListState.animateScrollToItem(listItemIndex.value, -scrollOffset)
        } else {
            // 如果列表滚到了底部，则直接滚距离，不需要搞一些花样了
            val last = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            // At the list's end, with fewer than 4 items between current and target, a direct
            // animated scroll is used.
            if (last?.index == lazyListState.layoutInfo.totalItemsCount - 1 && abs(currentTabIndex - listItemIndex.value) < 4) {
                lazyListState.animateScrollToItem(listItemIndex.value, -scrollOffset)
                return
            }

            // At density 2, 250 dp is 500 px. Moving forward gives -500, so the target is placed
            // 500 px lower, then animateScrollBy(500) glides it into place.
            val total = if (currentTabIndex < listItemIndex.value) -offsetValue else offsetValue
            // 直接跳到预估的位置附近，然后再小距离动画
            lazyListState.scrollToItem(listItemIndex.value, total - scrollOffset)
            lazyListState.animateScrollBy(-total.toFloat())
        }
    }

    public suspend fun scrollToPosition(listItemIndex: ListItemIndex, offset: Int? = null) {
        val toTabIndex = tabIndexFinder.value(listItemIndex)
        val scrollOffset = offset ?: offsetProvider.value(toTabIndex)
        // Jumps without animation, so no density is needed.
        lazyListState.scrollToItem(listItemIndex.value, -scrollOffset)
    }

    /**
     * 选中 TabRow 中的 Tab
     */
    public suspend fun selectTab(
        tabIndex: TabIndex,
        isAnimate: Boolean = true,
        density: Density
    ) {
        // The tab's header item is the scroll target in both modes.
        val listItemIndex = headerItemFinder.value(tabIndex)
        if (isAnimate) {
            animateScrollToPosition(listItemIndex, density = density)
        } else {
            scrollToPosition(listItemIndex)
        }
    }

}

/**
 * 记住 [TabSyncStateHolder]
 *
 * @param key 可以穿一个缓存 key
 * @param lazyListState LazyList 的管理对象
 * @param headerItemFinder 根据 Tab 索引获取 LazyList 中头部项的索引
 * @param offsetProvider 根据 Tab 索引获取偏移量
 * @param tabIndexFinder 根据 LazyList 的项索引获取对应 Tab 索引
 */
@Composable
public fun rememberTabSyncStateHolder(
    key: Any? = null,
    lazyListState: LazyListState = rememberLazyListState(),
    headerItemFinder: (TabIndex) -> ListItemIndex,
    offsetProvider: (TabIndex) -> Int = { 0 },
    tabIndexFinder: (ListItemIndex) -> TabIndex
): TabSyncStateHolder {
    // Each recomposition stores the latest lambdas, and the holder reads them through these
    // states.
    val headerItemFinderState = rememberUpdatedState(headerItemFinder)
    val tabIndexFinderState = rememberUpdatedState(tabIndexFinder)
    val offsetProviderState = rememberUpdatedState(offsetProvider)
    // The holder is rebuilt only when key changes; passing a different lazyListState alone keeps
    // the old holder.
    return remember(key) {
        TabSyncStateHolder(
            lazyListState,
            offsetProviderState,
            headerItemFinderState,
            tabIndexFinderState
        )
    }
}
