/*
 * Presents a flow of tab indices as a flow of tabs. Each collect call collects the source once
 * through a TabMapCollector.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.composite.poidetail.TabIndex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import poi.tab.PoiTab

/**
 * [TabIndex] flow를 [PoiTab] flow로 변환하는 래퍼.
 */
internal class TabMapFlow(
    private val source: Flow<TabIndex>,
    private val success: PoiDetailState.Success,
) : Flow<PoiTab> {
    /**
     * Exceptions from the source or from the mapping propagate to whoever called collect.
     */
    override suspend fun collect(collector: FlowCollector<PoiTab>) = source.collect(
        TabMapCollector(collector, success),
    )
}
