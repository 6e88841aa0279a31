/*
 * Scrolls to the selected product when the products state holds a selection, and returns whether
 * it scrolled.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.poidetail.ListItemIndex
import app.composite.model.getSuccessState

class SelectSuccessStateAction(
    val doAction: suspend (scrollIndex: ListItemIndex) -> Unit,
) : ScrollActor {
    override suspend fun doAction(state: PoiDetailState.Success): Boolean {
        val successState = state.products.getSuccessState()
        val selectedIndex = successState?.selectedIndex ?: -1
        return if (selectedIndex > -1) {
            // Products come after the summary and tab rows, so with one of each, selection 2
            // scrolls to list index 4.
            doAction.invoke(
                ListItemIndex(selectedIndex + state.tabList.itemCount + state.poiSummary.itemCount),
            )
            true
        } else {
            false
        }
    }
}
