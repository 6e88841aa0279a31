/*
 * Turns each emitted tab index into the tab at that position in the captured state's tab list and
 * forwards it downstream.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.poidetail.TabIndex
import kotlinx.coroutines.flow.FlowCollector
import poi.tab.PoiTab

/**
 * [TabIndex]를 [PoiTab]으로 매핑하여 다운스트림에 전달하는 [FlowCollector].
 */
internal class TabMapCollector(
    private val downstream: FlowCollector<PoiTab>,
    private val success: PoiDetailState.Success,
) : FlowCollector<TabIndex> {
    override suspend fun emit(value: TabIndex) {
        // An index outside the list throws from the list access, which ends collection.
        downstream.emit(success.tabList.tabs[value.value])
    }
}
