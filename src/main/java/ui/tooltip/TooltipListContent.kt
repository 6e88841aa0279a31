/*
 * Lazy-list content builder that adds 30 items, each drawn by a TooltipListItemContent that shares
 * one selected index and one bounds state.
 */
package ui.tooltip

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

// Extracted lambda from TooltipWithListPreview
private class TooltipListContent(
    private val selectedIndex: Int,
    private val listBounds: MutableState<Rect>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // The count is fixed at 30, so a selectedIndex outside 0..29 matches no item and
        // listBounds is never written.
        lazyListScope.items(
            count = 30,
            itemContent = TooltipListItemContent(selectedIndex, listBounds),
        )
    }
}
