/*
 * Reports whether the list's final item is on screen. With 10 items and a last visible index of 9
 * it returns true; with no visible items it returns false.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.poidetail.TabSyncStateHolder

internal class LastItemVisibleCheck(
    private val tabSyncStateHolder: TabSyncStateHolder,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val last = tabSyncStateHolder.lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
        return last != null &&
            last.index == tabSyncStateHolder.lazyListState.layoutInfo.totalItemsCount - 1
    }
}
