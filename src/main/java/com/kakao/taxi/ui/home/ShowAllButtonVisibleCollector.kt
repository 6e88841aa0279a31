/*
 * Collector that sets the fragment's show-all button to VISIBLE on every ShowAllEvent, whatever
 * the event holds.
 */
package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class ShowAllButtonVisibleCollector(
    private val fragment: OptionSelectFragment
) : FlowCollector<MapController.ShowAllEvent> {
    override suspend fun emit(value: MapController.ShowAllEvent) {
        fragment.viewBinding.homeBtnShowAll.visibility = View.VISIBLE
    }
}
