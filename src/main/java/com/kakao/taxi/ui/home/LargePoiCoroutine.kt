/*
 * Drives the large-POI gate panel of an edit screen. With a POI, it moves the layout to the
 * large_poi state, draws the POI boundary on a map layer, preselects a gate, and waits for the
 * origin button. It then logs the choice and sets the chosen gate's location as the origin. With
 * null, it clears the POI state and map layer and animates back out of the panel. Route state is
 * shared through fragment.routeState, which holds the POI, the selected gate and the tracking
 * flags.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import app.location8.getDistanceMeter
import app.resources3.ViewIds
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.taxi.tiara.addNewTiaraEventWithSessionId
import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue
import await.awaitOnClick
import events.awaitTransitionToState

internal suspend fun largePoiCoroutine(
    largePoi: LargePoi?,
    fragment: EditFragment,
    complete: Boolean,
) {
    if (largePoi != null) {
        val poi = largePoi
        // The transition is set from whatever state is current, so the panel can open from any
        // layout state; when already at large_poi, nothing is animated.
        if (fragment.binding.root.currentState != ViewIds.large_poi) {
            fragment.binding.root.setTransition(fragment.binding.root.currentState, ViewIds.large_poi)
            fragment.binding.root.awaitTransitionToState(ViewIds.large_poi)
        }
        // The layer is created once and kept in map2, so later calls reuse it.
        if (fragment.map2 == null) {
            fragment.map2 = fragment.map.addLayer(
                lifecycleOwner = fragment.viewLifecycleOwner,
            )
        }
        // If no layer is available, the function returns before any POI state is changed.
        val layer = fragment.map2 ?: return
        fragment.routeState.changeLargePoi(largePoi = poi)
        // Old shapes are removed first so only this POI's boundary is drawn, once as a polygon and
        // once as a polyline.
        layer.removeAllPolygon()
        layer.removeAllMapPolyline()
        layer.addPolyGon(poi.boundary)
        layer.addMapPolyline(poi.boundary)
        fragment.contextHelper.setData(poi.gateInfos)
        val startPlace = fragment.routeState.placeChange.value
        if (startPlace != null) {
            // Either the first gate or the gate nearest to the selected place.
            if (complete) {
                // With no gates, nothing is preselected.
                poi.gateInfos.firstOrNull()?.let { fragment.routeState.changeLargePoiGate(gateInfo = it) }
            } else {
                // Picks the gate with the smallest distance in meters from the selected place; on
                // a tie, the earlier gate in the list wins.
                val nearestGate = poi.gateInfos.minByOrNull { gate ->
                    startPlace.location.getDistanceMeter(gate.location)
                }
                if (nearestGate != null) {
                    fragment.routeState.changeLargePoiGate(gateInfo = nearestGate)
                }
            }
        }

        val accessibilityContext = fragment.requireContext()
        if (accessibilityContext.accessibilityServiceIsEnabled()) {
            val accessibilityLayoutManager = fragment.binding.largePoiPanel.gateListAccessibility.layoutManager
            if (accessibilityLayoutManager != null) {
                fragment.binding.largePoiPanel.gateListAccessibility.viewAccessibilityDelegate(accessibilityLayoutManager)
            }
        }

        // Nothing below runs until the setOrigin button's click is awaited.
        fragment.binding.largePoiPanel.setOrigin.awaitOnClick()

        val gateChange = fragment.routeState.largePoiGateChange.awaitValue()

        gateChange?.let { trackingPair ->
            val currentNewTiaraDefault = fragment.routeState.largePoiNewTiaraDefault
            // Example: starting from origin_confirm, picking from the scrolled list and choosing a
            // gate other than the default gives category map_confirm, name list and type change.
            val specificPrefix = if (fragment.binding.root.startState == ViewIds.origin_confirm) "map_confirm" else "live_map"
            val scrolledSuffix = if (fragment.routeState.largePoiScrolled) "list" else "map"
            val selectionType = if (currentNewTiaraDefault != trackingPair.first.gateInfo) "change" else "default"
            val eventProps = mapOf(
                "category" to specificPrefix,
                "name" to scrolledSuffix,
                "type" to selectionType,
                "id" to trackingPair.first.gateInfo.priority.toString(),
            )
            addNewTiaraEventWithSessionId(
                event = AnalyticsEvent.NewTiaraEvent(
                    actionName = fragment.categoryTitle + "_대형POI_출발지설정완료",
                    sectionName = fragment.categoryTitle,
                    customProps = eventProps,
                ),
            )
        }

        // With no gate selected, the function returns and the origin is left unchanged.
        val target = fragment.routeState.largePoiGateChange.awaitValue()
        if (target == null) return
        val currentLargePoi = fragment.routeState.largePoiChange.awaitValue()
        // The label joins the POI name and the gate name with a space, and the gate's location
        // becomes the origin.
        val gateLabel = "${currentLargePoi?.name} ${target.first.gateInfo.gateName}"
        fragment.createSearchHandler(SearchTarget.Origin).invoke(
            PlaceItem.NamedLocationItem(
                data = target.first.gateInfo.location,
                name = gateLabel,
            ),
        )
        return
    }

    // Without a POI, the POI state and map layer are cleared, and the layout returns to its start
    // state only if the large_poi panel is showing.
    fragment.routeState.changeLargePoi(largePoi = null)
    fragment.resetMapLayer()
    if (fragment.binding.root.currentState == ViewIds.large_poi) {
        val startState = fragment.binding.root.startState
        fragment.binding.root.awaitTransitionToState(startState)
    }
}
