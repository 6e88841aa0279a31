package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent.TiaraEvent
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import geo.GeoDistanceUtil
import livedata.LiveDataAwaiter
import app.resources3.ViewIds as LayoutIds
import app.sharing.tiara.TiaraTracker
import views.ClickAwaiter
import views.TransitionAwaiter

/**
 * Shows a large POI's boundary and gates, waits for the user to confirm one as origin, then
 * switches to destination search.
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
            fragment.navigator.changeLargePoi(null)
            fragment.refreshMapLayer()
            if (fragment.binding.root.currentState == LayoutIds.large_poi) {
                TransitionAwaiter.awaitTransitionToState(
                    fragment.binding.root,
                    fragment.binding.root.startState
                )
            }
            return
        }

        if (fragment.binding.root.currentState != LayoutIds.large_poi) {
            // Sets the transition from whatever state is showing so the animation to large_poi can
            // start from any state.
            fragment.binding.root.setTransition(fragment.binding.root.currentState, LayoutIds.large_poi)
            TransitionAwaiter.awaitTransitionToState(
                fragment.binding.root,
                LayoutIds.large_poi
            )
        }

        fragment.mapLayer2 ?: run {
            fragment.mapLayer2 = fragment.mapController.addLayer(fragment.viewLifecycleOwner)
        }

        val layer2 = fragment.mapLayer2
        // If no layer could be added, stop before the POI is selected or drawn.
        layer2 ?: return

        fragment.navigator.changeLargePoi(poi)
        layer2.removeAllPolygon()
        // Removes the previous line first; otherwise the old boundary line stays on the map.
        fragment.routePolyline?.let {
            layer2.removePolyline(it)
        }
        layer2.addPolyGon(poi.boundary)
        fragment.routePolyline =
            layer2.addPolyline(poi.boundary, MapController.MapPolyline.PolylinePattern.LARGE_POI_LINE)

        fragment.routeViewHolder.setData(poi.gateInfos)

        if (isFirstGate) {
            // Throws if the POI has no gates.
            fragment.navigator.changeLargePoiGate(poi.gateInfos.first())
        } else {
            // Select the gate nearest to the given location
            poi.gateInfos.minByOrNull { GeoDistanceUtil.getDistanceMeter(location, it.location) }
                ?.let {
                    fragment.navigator.changeLargePoiGate(it)
                }
        }

        // Suspends until the set-origin button is clicked.
        ClickAwaiter.awaitOnClick(fragment.binding.largePoiPanel.setOrigin)

        // Without a selected gate, the origin is never set.
        val currentGate = LiveDataAwaiter.awaitValue(fragment.navigator.getLargePoiGateChange()) ?: return
        val location = currentGate.first
        TiaraTracker.addNewTiaraEventWithSessionId(
            TiaraEvent.TiaraEventBuilder(
                eventName = fragment.title + "_" + "대형POI_출발지설정완료",
                props = mapOf(
                    "category" to if (fragment.binding.root.startState == LayoutIds.set_origin) "taxi_home" else "live_map",
                    "name" to if (fragment.navigator.getLargePoiScrolled()) "list" else "map",
                    "type" to if (fragment.navigator.getLargePoiNewTiaraDefault() != location.gateInfo) "change" else "default",
                    "id" to location.gateInfo.priority.toString()
                ),
                screenName = fragment.title
            )
        )

        val current = LiveDataAwaiter.awaitValue(fragment.navigator.getLargePoiGateChange()) ?: return
        val name =
            LiveDataAwaiter.awaitValue(fragment.navigator.getLargePoiChange())?.name + " " + current.first.gateInfo.gateName
        val locationSource = PlaceItem.NamedLocationItem(
            data = current.first.gateInfo.location,
            name = name
        )
        // Only the adjust start state adds the gate to history.
        if (fragment.binding.root.startState == LayoutIds.adjust) {
            fragment.navigator.setLargePoiAddHistory(locationSource)
        }

        // Switching to the destination before the transition opens search for it, while the chosen
        // gate still goes to the origin.
        fragment.setWhere(SearchTarget.Destination)

        TransitionAwaiter.awaitTransitionToState(
            fragment.binding.root,
            LayoutIds.search
        )

        fragment.updateTargetActivation()
        fragment.refreshMapLayer()
        val invoke = fragment.createTargetListener(SearchTarget.Origin)
        invoke.invoke(locationSource)
        fragment.navigator.refreshHistory()
    }

}
