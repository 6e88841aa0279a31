/*
 * Runs the large-POI flow. Given a POI, it moves the layout to the large_poi state, draws the POI
 * boundary and gate list on a route layer, and preselects a gate. It then suspends until the
 * set-origin button is clicked, after which the chosen gate becomes the origin, the target
 * switches to destination and the layout returns to search. Given null, it clears the POI and the
 * route layers and leaves large_poi for adjust. The steps share state through searchViewModel,
 * routeLayer, guidePolyline and where.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.R
import com.kakao.taxi.ui.home.PlaceItem
import com.kakao.taxi.ui.home.MapController
import app.location8.getDistanceMeter
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
import analytics2.AnalyticsEvent
import await.awaitOnClick
import events.awaitTransitionToState
suspend fun PetTaxiSearchFragment.observe(largePoi: LargePoi?, selectFirstGate: Boolean) {
    if (largePoi != null) {
        viewBinding.root.run {
            if (currentState != R.id.large_poi) {
                awaitTransitionToState(R.id.large_poi)
            }
        }
        // The route layer is created lazily and reused for as long as it stays set.
        if(routeLayer == null){
            routeLayer = mapController.addLayer(viewLifecycleOwner)
        }
        val layer = routeLayer ?: return
        searchViewModel.changeLargePoi(largePoi)
        // The old polygons and the previous guide line are removed first, so a POI change leaves
        // only the new boundary drawn.
        layer.removeAllPolygon()
        guidePolyline?.let { layer.removePolyline(it) }
        layer.addPolyGon(largePoi.boundary)
        guidePolyline = layer.addPolyline(largePoi.boundary, MapController.MapPolyline.PolylinePattern.LARGE_POI_LINE)
        gateAdapter.setData(largePoi.gateInfos)
        // Gates are preselected only when a current place is known, because that place is the
        // reference point for the nearest-gate distance.
        searchViewModel.placeChange.value?.let{
            largePoi.gateInfos.run {
                if(selectFirstGate){
                    // An empty gateInfos list preselects nothing, as in the nearest-gate branch.
                    firstOrNull()?.let { gate -> searchViewModel.changeLargePoiGate(gate) }
                }
                else{
                    // Pick the gate nearest to the current place
                    fold<LargePoi.GateInfo, LargePoi.GateInfo?>(null) { acc, gateInfo ->
                        when {
                            acc == null -> gateInfo
                            // Only a strictly nearer gate replaces the current one, so ties keep
                            // the earlier gate. For example, distances of 120, 80 and 80 m pick
                            // the second gate.
                            it.location.getDistanceMeter(acc.location) > it.location.getDistanceMeter(gateInfo.location) -> gateInfo
                            else -> acc
                        }
                    }?.let { gate -> searchViewModel.changeLargePoiGate(gate) }
                }
            }
        }
        viewBinding.largePoiPanel.setOrigin.awaitOnClick()
        // The type prop is default when the chosen gate matches largePoiNewTiaraDefault, and name
        // is list if the gate list was scrolled.
        searchViewModel.largePoiGateChange.awaitValue()?.apply {
            addNewTiaraEventWithSessionId(
                    AnalyticsEvent.NewTiaraEvent(
                            actionName = "${baseScreenName}_대형POI_출발지설정완료",
                            customPageName = baseScreenName,
                            customProps = mapOf("category" to "live_map", "name" to if (searchViewModel.largePoiScrolled) "list" else "map", "type" to if(searchViewModel.largePoiNewTiaraDefault != first.gateInfo) "change" else "default", "id" to first.gateInfo.priority.toString())
                    )
            )
        }
        (searchViewModel.largePoiGateChange.awaitValue() ?: return).apply {
            // The POI is awaited so the origin label reads as the POI name followed by the gate
            // name.
            val selectedPoi = searchViewModel.largePoiChange.awaitValue()
            getTargetAction(SearchTarget.Origin).invoke(
                    PlaceItem.NamedLocationItem(
                            first.gateInfo.location,
                            "${selectedPoi?.name} ${first.gateInfo.gateName}"
                    )
            )
            where = SearchTarget.Destination
            // The target is now destination, so updateInputActivation refreshes the inputs for it
            // after the switch back to search.
            viewBinding.root.transitionToState(R.id.search)
            updateInputActivation()
        }
        // Returning here stops the null-POI cleanup below from running after a gate is chosen.
        return
    }
    searchViewModel.changeLargePoi(null)
    clearRouteLayers()
    viewBinding.root.run {
        if (currentState == R.id.large_poi) {
            awaitTransitionToState(R.id.adjust)
        }
    }
}
