/*
 * Renders one search-history entry of a lazy list, chosen by index, as a fixed-width item, and
 * passes the shared click handler to it unchanged.
 */
package home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kakao.rentcar.rental.domain.entity.CarModelSearchHistory

internal class HistoryItemContent(
    private val histories: List<CarModelSearchHistory>,
    private val onClick: (CarModelSearchHistory) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie in 0..histories.lastIndex, or the list lookup throws.
        val history = histories[index]
        // Only entries before the last get a 12dp end gap, so nothing trails the final item; with
        // three histories, indices 0 and 1 are padded and index 2 gets 0dp.
        HistoryItem(
            modifier = Modifier
                .width(280.dp)
                .padding(end = if (index < histories.lastIndex) 12.dp else 0.dp),
            history = history,
            onClick = onClick,
        )
    }
}
