/*
 * Clears map overlays, awaits the large POI gate and POI values, and submits the gate's location,
 * named by POI and gate, as the search origin.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
internal class LargePoiOriginUpdate(private val fragment: SearchFragment) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.clearMapOverlays()
        val gateChange = fragment.viewModel.largePoiGateChange.awaitValue() ?: return
        val poi = fragment.viewModel.largePoiChange.awaitValue()
        val gateInfo = gateChange.first.gateInfo

        // If poi is null, the nullable string plus yields the text "null" before the gate name.
        val name = poi?.name + " " + gateInfo.gateName
        val item = PlaceItem.NamedLocationItem(gateInfo.location, name)

        fragment.createTargetCallback(SearchTarget.Origin)(item)
    }
}
