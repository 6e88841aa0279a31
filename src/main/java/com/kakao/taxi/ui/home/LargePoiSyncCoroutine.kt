/*
 * Runs the large-POI flow on a ReservationEditFragment as one suspending sequence. With a null poi
 * it clears the view model's POI and the map overlays, and moves the layout back from large_poi to
 * adjust. Otherwise it moves to large_poi, creates the map layer if needed, draws the boundary,
 * fills the gate list, preselects a gate, then suspends until the setOrigin button is clicked.
 * After the click it logs an analytics event for the chosen gate and passes a named location,
 * built from the POI and gate names, to the Origin result handler. It then switches to destination
 * search.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.SearchTarget
import app.location8.getDistanceMeter
import livedata.ext.awaitValue
import app.resources3.ViewIds
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.tiara.viewAccessibilityDelegate
import await.awaitOnClick
import events.awaitTransitionToState
class LargePoiSyncCoroutine(
    private val poi: LargePoi?,
    private val fragment: ReservationEditFragment,
    private val selectFirstGate: Boolean
) {
    suspend fun run() {
        if (poi == null) {
            fragment.placeViewModel.changeLargePoi(null)
            fragment.clearMapOverlays()
            val root = fragment.viewBinding.root
            if (root.currentState == ViewIds.large_poi) {
                root.awaitTransitionToState(ViewIds.adjust)
            }
            return
        }

        val root = fragment.viewBinding.root
        if (root.currentState != ViewIds.large_poi) {
            root.awaitTransitionToState(ViewIds.large_poi)
        }
        // The layer is created once and kept on the fragment, so later runs reuse it; if it is
        // still null on the next line, the run ends there.
        if (fragment.largePoiLayer == null) {
            fragment.largePoiLayer = fragment.mapController.addLayer(fragment.viewLifecycleOwner)
        }
        val controller = fragment.largePoiLayer ?: return
        fragment.placeViewModel.changeLargePoi(poi)
        // The old shapes are cleared before the new boundary is drawn, so a run for another POI
        // leaves no earlier outline on the map.
        controller.removeAllPolygon()
        controller.removeAllMapPolyline()
        controller.addPolyGon(poi.boundary)
        controller.addMapPolyline(poi.boundary)
        fragment.gateAdapter.setData(poi.gateInfos)
        val placeChange = fragment.placeViewModel.placeChange.value
        // Gates are preselected only when a place is known; an empty gateInfos list preselects
        // nothing.
        if (placeChange != null) {
            // Example: with gates 120 m and 40 m from the place, the nearest-gate branch picks the
            // 40 m gate, and minByOrNull keeps the first gate on a tie; selectFirstGate ignores
            // distance and takes list order.
            if (selectFirstGate) {
                poi.gateInfos.firstOrNull()?.let { fragment.placeViewModel.changeLargePoiGate(it) }
            } else {
                // Pick the gate closest to the current place
                poi.gateInfos
                    .minByOrNull { placeChange.location.getDistanceMeter(it.location) }
                    ?.let { fragment.placeViewModel.changeLargePoiGate(it) }
            }
        }
        // The delegate is only installed when an accessibility service is on and the list has a
        // layout manager, and that check also keeps the !! below from throwing.
        if (fragment.requireContext().accessibilityServiceIsEnabled() &&
            fragment.viewBinding.largePoiPanel.gateListAccessibility.layoutManager != null
        ) {
            fragment.viewBinding.largePoiPanel.gateListAccessibility.viewAccessibilityDelegate(
                fragment.viewBinding.largePoiPanel.gateListAccessibility.layoutManager!!
            )
        }
        // The run suspends here until the tap; nothing below happens without it.
        fragment.viewBinding.largePoiPanel.setOrigin.awaitOnClick()

        val largePoiGateData = fragment.placeViewModel.largePoiGateChange.awaitValue()
        if (largePoiGateData != null) {
            val eventName = fragment.screenName +
                "_\ub300\ud615POI_\ucd9c\ubc1c\uc9c0\uc124\uc815\uc644\ub8cc"
            val properties = mapOf(
                "category" to "live_map",
                "name" to when (fragment.placeViewModel.largePoiScrolled) {
                    true -> "list"
                    false -> "map"
                },
                "type" to if (fragment.placeViewModel.largePoiNewTiaraDefault != largePoiGateData.first.gateInfo) "change" else "default",
                "id" to largePoiGateData.first.gateInfo.priority.toString()
            )
            addNewTiaraEventWithSessionId(
                // The helper adds the home's session id to the properties.
                AnalyticsEvent.NewTiaraEvent(actionName = eventName, sectionName = fragment.screenName, customProps = properties)
            )
        }

        // The gate is read again; a null value ends the run without setting an origin.
        val largePoiGateData2 = fragment.placeViewModel.largePoiGateChange.awaitValue() ?: return
        val largePoi = fragment.placeViewModel.largePoiChange.awaitValue()
        val namedLocationItem = PlaceItem.NamedLocationItem(
            largePoiGateData2.first.gateInfo.location,
            "${largePoi?.name} ${largePoiGateData2.first.gateInfo.gateName}"
        )
        fragment.getResultHandler(SearchTarget.Origin).invoke(namedLocationItem)
        // Once the origin is set, the search target moves to Destination, and
        // updateSearchTargetActivation runs after where has changed.
        fragment.where = SearchTarget.Destination
        fragment.viewBinding.root.transitionToState(ViewIds.search)
        fragment.updateSearchTargetActivation()
    }
}
