/*
 * Draws the product tab row for a loaded POI detail inside a lazy list item, wiring the held
 * scope, tab sync holder and click handler into CompositeProductTab.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import poi.tab.PoiTab
import ui.poidetail.item.CompositeProductTab
import app.composite.poidetail.TabSyncStateHolder

internal class CompositeProductTabItem(
    private val success: PoiDetailState.Success,
    private val scope: CoroutineScope,
    private val tabSyncStateHolder: TabSyncStateHolder,
    private val onTabClick: (PoiTab) -> Unit,
) {

    @Composable
    operator fun invoke(lazyItem: LazyItemScope) {
        // The tab list comes from the success snapshot captured at construction, so newer state
        // needs a new instance; bottom elevation is fixed off.
        CompositeProductTab(
            tabList = success.tabList,
            coroutineScope = scope,
            tabSyncState = tabSyncStateHolder,
            showBottomElevation = false,
            onClickTab = onTabClick,
        )
    }
}
