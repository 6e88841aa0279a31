/*
 * Drives the large POI flow of the search screen in one suspending call. Without a POI, it clears
 * the POI and overlays and returns to the start state. With one, it moves to the large POI state,
 * draws the boundary, lists and preselects a gate, and waits for the set-origin tap. It then logs
 * the choice and passes the named gate location to the origin callback.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import app.location8.getDistanceMeter
import livedata.ext.awaitValue
import app.resources3.ViewIds
import app.taxi.tiara.addNewTiaraEventWithSessionId
import await.awaitOnClick
import events.awaitTransitionToState

/**
 * isFirstGate decides whether the first gate or the gate nearest to location is preselected.
 */
class LargePoiUpdater(
    private val poi: LargePoi?,
    private val fragment: SearchFragment,
    private val isFirstGate: Boolean,
    private val location: Location
) {

    suspend operator fun invoke() {
        // Without a large POI, clear it and leave the large POI state
        poi ?: run {
            fragment.viewModel.changeLargePoi(null)
            fragment.clearMapOverlays()
            if (fragment.binding.root.currentState == ViewIds.large_poi) {
                fragment.binding.root.awaitTransitionToState(fragment.binding.root.startState)
            }
            return
        }

        // The transition starts from whatever state the layout is in, not from a fixed start
        // state.
        if (fragment.binding.root.currentState != ViewIds.large_poi) {
            fragment.binding.root.setTransition(fragment.binding.root.currentState, ViewIds.large_poi)
            fragment.binding.root.awaitTransitionToState(ViewIds.large_poi)
        }

        // The layer is created once and kept on the fragment, so later calls reuse it.
        fragment.largePoiLayer ?: run {
            fragment.largePoiLayer = fragment.mapController.addLayer(fragment.viewLifecycleOwner)
        }

        val layer2 = fragment.largePoiLayer
        // If no layer exists even after addLayer, the method ends before the POI is stored in the
        // view model.
        layer2 ?: return

        fragment.viewModel.changeLargePoi(poi)
        // Old polygons and the previous polyline are removed first, so repeated calls do not stack
        // boundaries.
        layer2.removeAllPolygon()
        fragment.largePoiPolyline?.let {
            layer2.removePolyline(it)
        }
        layer2.addPolyGon(poi.boundary)
        fragment.largePoiPolyline =
            layer2.addPolyline(poi.boundary, MapController.MapPolyline.PolylinePattern.LARGE_POI_LINE)

        fragment.secondaryViewModel.setData(poi.gateInfos)

        if (isFirstGate) {
            // A POI with no gates preselects nothing.
            poi.gateInfos.firstOrNull()?.let { fragment.viewModel.changeLargePoiGate(it) }
        } else {
            // Select the gate nearest to the given location
            poi.gateInfos.minByOrNull { location.getDistanceMeter(it.location) }
                ?.let {
                    fragment.viewModel.changeLargePoiGate(it)
                }
        }

        fragment.binding.largePoiPanel.setOrigin.awaitOnClick()

        // If no gate is selected when the button is tapped, nothing is logged and no origin is
        // set.
        val currentGate = fragment.viewModel.largePoiGateChange.awaitValue() ?: return
        // This location shadows the constructor parameter. Its gateInfo is compared with the view
        // model's default to log change or default.
        val location = currentGate.first
        // The helper adds the home's session id to the properties.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = fragment.screenTag + "_" + "대형POI_출발지설정완료",
                customProps = mapOf(
                    "category" to if (fragment.binding.root.startState == ViewIds.set_origin) "taxi_home" else "live_map",
                    "name" to if (fragment.viewModel.largePoiScrolled) "list" else "map",
                    "type" to if (fragment.viewModel.largePoiNewTiaraDefault != location.gateInfo) "change" else "default",
                    "id" to location.gateInfo.priority.toString()
                ),
                sectionName = fragment.screenTag
            )
        )

        // The gate is read again after logging, and the method stops if none is set.
        val current = fragment.viewModel.largePoiGateChange.awaitValue() ?: return
        val name =
            fragment.viewModel.largePoiChange.awaitValue()?.name + " " + current.first.gateInfo.gateName
        val locationSource = PlaceItem.NamedLocationItem(
            data = current.first.gateInfo.location,
            name = name
        )
        // History is added only when the layout started in the adjust state.
        if (fragment.binding.root.startState == ViewIds.adjust) {
            fragment.viewModel.setLargePoiAddHistory(locationSource)
        }

        fragment.setWhere(SearchTarget.Destination)

        fragment.binding.root.awaitTransitionToState(ViewIds.search)

        // The origin is applied only after the search state is reached, and history is reloaded
        // afterwards.
        fragment.updateOriginDestination()
        fragment.clearMapOverlays()
        val invoke = fragment.createTargetCallback(SearchTarget.Origin)
        invoke.invoke(locationSource)
        fragment.viewModel.refreshHistory()
    }

}
