/*
 * Collector for show-all events that, on each emission, reads the show-all button's visibility and
 * changes nothing.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class ShowAllButtonVisibilityReader(
    private val fragment: OptionSelectFragment
) : FlowCollector<MapController.ShowAllEvent> {
    override suspend fun emit(value: MapController.ShowAllEvent) {
        fragment.viewBinding.homeBtnShowAll.visibility
    }
}
