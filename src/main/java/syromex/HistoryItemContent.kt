/*
 * Renders one lazy-list row for a search history entry by looking up the item at the given index.
 * It passes the three actions straight to the view's item, primary and secondary click slots, with
 * both buttons enabled. The row's measured height goes into the shared heightState. If heightState
 * is reset to 0, the next row that is measured sets it again.
 */
package syromex

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.layout.onSizeChanged
import order.quicksection.SearchHistoryView

class HistoryItemContent(
    private val items: List<Any>,
    private val onFirstAction: (Any, Int) -> Unit,
    private val onSecondAction: (Any, Int) -> Unit,
    private val onThirdAction: (Any, Int) -> Unit,
    private val heightState: MutableIntState,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws ClassCastException if the item at this index is not a LogisticsSearchHistory, so
        // items must hold only that type.
        val history = items[index] as LogisticsSearchHistory
        SearchHistoryView(
            history = history,
            isPrimaryEnabled = true,
            isSecondaryEnabled = true,
            modifier =
                Modifier.onSizeChanged {
                    // Only the first measured item height is kept.
                    if (heightState.intValue == 0) {
                        heightState.intValue = it.height
                    }
                },
            onItemClick = onFirstAction,
            onPrimaryClick = onSecondAction,
            onSecondaryClick = onThirdAction,
            index = index,
        )
    }
}
