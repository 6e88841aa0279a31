/*
 * Runs the large-POI selection flow on the search screen as a suspend function called with a
 * coroutine scope. With a POI, it moves the root layout to the large_poi state, draws the POI
 * boundary on a map layer and preselects a gate. It then suspends until the set-origin button is
 * clicked, logs an analytics event and applies the chosen gate as the origin before moving to the
 * search state. Without a POI, it clears the selection and map overlays and leaves large_poi. The
 * steps must run in this order because each await suspends until the UI or the LiveData reaches
 * the expected state.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent

import app.location8.getDistanceMeter

import await.awaitOnClick
import events.awaitTransitionToState

import app.resources3.ViewIds

import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.taxi.tiara.addNewTiaraEventWithSessionId

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget

import kotlinx.coroutines.CoroutineScope

import livedata.ext.awaitValue

internal class LargePoiSelectionLambda(
    private val poi: LargePoi?,
    private val fragment: SearchFragment,
    private val fromGate: Boolean,
    private val location: Location
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (poi != null) {
            // The transition is set up and awaited only when the layout is not already in
            // large_poi, so a repeated selection keeps the current state.
            if (fragment.binding.root.currentState != ViewIds.large_poi) {
                fragment.binding.root.setTransition(fragment.binding.root.currentState, ViewIds.large_poi)
                fragment.binding.root.awaitTransitionToState(ViewIds.large_poi)
            }

            // The layer is created once, bound to the view lifecycle, and cached on the fragment
            // for later selections.
            if (fragment.largePoiLayer == null) {
                fragment.largePoiLayer = fragment.mapView.addLayer(fragment.viewLifecycleOwner)
            }
            // If the layer still could not be created, the flow ends here without selecting
            // anything.
            val largePoiLayer = fragment.largePoiLayer ?: return

            fragment.viewModel.changeLargePoi(poi)
            // Old outlines are cleared first so that switching POIs does not stack boundaries; the
            // boundary is then drawn both as a polygon and as a polyline.
            largePoiLayer.removeAllPolygon()
            largePoiLayer.removeAllMapPolyline()
            largePoiLayer.addPolyGon(poi.boundary)
            largePoiLayer.addMapPolyline(poi.boundary)

            fragment.secondaryViewModel.setData(poi.gateInfos)

            // A gate reached from a gate entry takes the first gate in the list; otherwise the
            // nearest gate wins, e.g. gates 120 m and 40 m away select the 40 m one. With an empty
            // gate list, no gate is changed.
            if (fromGate) {
                poi.gateInfos.firstOrNull()?.let { fragment.viewModel.changeLargePoiGate(it) }
            } else {
                // Pick the gate nearest to the given location
                poi.gateInfos.minByOrNull {
                    location.getDistanceMeter(it.location)
                }?.let {
                    fragment.viewModel.changeLargePoiGate(it)
                }
            }

            // The delegate is installed only when an accessibility service is on and a layout
            // manager exists, which is what the !! on the next line relies on.
            if (fragment.requireContext().accessibilityServiceIsEnabled() && fragment.binding.largePoiPanel.gateListAccessibility.layoutManager != null) {
                val landmarkList = fragment.binding.largePoiPanel.gateListAccessibility
                landmarkList.viewAccessibilityDelegate(landmarkList.layoutManager!!)
            }

            // Suspends until the user taps the set-origin button.
            fragment.binding.largePoiPanel.setOrigin.awaitOnClick()

            // A null gate value ends the flow, so no event is logged and no origin is set.
            val dataPair = fragment.viewModel.largePoiGateChange.awaitValue() ?: return
            val screenTag = fragment.screenTag

            // Category is taxi_home when the start state is set_origin, else live_map; name is
            // list if the gate list was scrolled, else map; type is default only when the chosen
            // gate equals largePoiNewTiaraDefault.
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "${fragment.screenTag}_대형POI_출발지설정완료",
                    customProps = mapOf(
                        "category" to if (fragment.binding.root.startState == ViewIds.set_origin) "taxi_home" else "live_map",
                        "name" to when (fragment.viewModel.largePoiScrolled) {
                            true -> "list"
                            else -> "map"
                        },
                        "type" to if (fragment.viewModel.largePoiNewTiaraDefault != dataPair.first.gateInfo) "change" else "default",
                        "id" to dataPair.first.gateInfo.priority.toString(),
                    ),
                    customPageName = screenTag,
                )
            )

            val data = fragment.viewModel.largePoiGateChange.awaitValue() ?: return
            val largePoi = fragment.viewModel.largePoiChange.awaitValue()

            val largePoiItem = PlaceItem.NamedLocationItem(
                data.first.gateInfo.location,
                "${largePoi?.name} ${data.first.gateInfo.gateName}"
            )

            // The selection is added to history only when the flow started from the adjust state.
            if (fragment.binding.root.startState == ViewIds.adjust) {
                fragment.viewModel.setLargePoiAddHistory(largePoiItem)
            }
            // The target switches to Destination and the flow waits for the search state before
            // the gate item is applied as the origin and the history is refreshed.
            fragment.setWhere(SearchTarget.Destination)

            fragment.binding.root.awaitTransitionToState(ViewIds.search)

            fragment.updateOriginDestination()
            fragment.clearMapOverlays()
            fragment.createTargetCallback(SearchTarget.Origin).invoke(largePoiItem)
            fragment.viewModel.refreshHistory()
        } else {
            // A null POI clears the selection and overlays.
            fragment.viewModel.changeLargePoi(null)
            fragment.clearMapOverlays()

            // The layout returns to its start state only if it is still showing large_poi.
            if (fragment.binding.root.currentState == ViewIds.large_poi) {
                fragment.binding.root.awaitTransitionToState(fragment.binding.root.startState)
            }
        }
    }
}
