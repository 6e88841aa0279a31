/*
 * Handles a recent place tapped in the search scene by treating it as the drop-off and deciding
 * the next scene. It logs the click, requires an existing pick-up, looks up designated drop-off
 * stops around the selected place and records the place in history. It then shows a PL selection
 * scene or resolves the call scene directly.
 */
package com.kakao.splyt.presentation.call

import kotlinx.coroutines.flow.firstOrNull
import app.model.Place2
import app.model.Place2.PlaceSource.SEARCH
import app.model.Place2.PlaceSource.SHORT_CUT
import app.model.PlaceType.PL_SPLYT
import app.model.Stop
import app.model.toLatLng
import app.model.toPredefinedLocationVo
import com.kakao.splyt.presentation.call.TelveLin.PlaceTiara
import app.scene.MapScene
import app.scene.MapScene.PL
import app.scene.MapScene.Search

internal suspend fun CallViewModel.resolvePickUpRoute(
    placeListIndex: Int,
    searchScene: Search,
    placeSelected: Place2
): MapScene {
    // 최근 목적지 선택 시의 tiara 를 반영
    PlaceTiara.onPlaceHistoryClick(placeListIndex)

    // A search scene without a pick-up place is treated as invalid and throws.
    val pickUpPlace = searchScene.pickUpPlace ?: throw IllegalStateException()
    // The selected place is re-tagged with the SHORT_CUT source before any lookup or history
    // entry.
    val dropOffPlace = placeSelected.copy(source = SHORT_CUT)
    val dropOffDirection = Stop.DropOff()

    val dropOffCandidates = callRouter(
        dropOffDirection,
        dropOffPlace.point.latitude,
        dropOffPlace.point.longitude
    )
    val dropOffLocations = dropOffCandidates.flatMap { stop ->
        stop.locations.map { it.toPredefinedLocationVo(stop.title, SEARCH) }
    }

    // History is recorded before the branch, so both outcomes include it.
    addPlaceHistoryUseCase(place = dropOffPlace, locationType = dropOffDirection)

    val placeTypeOnList = dropOffLocations.find { it.placeId == dropOffPlace.placeId }
    val shouldMarkPickUpPlace = dropOffCandidates.isNotEmpty()

    // PL selection is shown when candidates exist, unless the place is itself PL_SPLYT and its
    // placeId appears among the candidate locations; that match, or an empty candidate list, goes
    // straight to the call scene.
    return if (shouldMarkPickUpPlace && !(dropOffPlace.placeType == PL_SPLYT && placeTypeOnList != null)) {
        val polygonSources = dropOffCandidates.flatMap { it.polygons }
        // An empty toolbar flow defaults to showing the toolbar.
        val visible = homeToolbarState.isVisiblePLHomeToolbar.firstOrNull() ?: true
        val closestLocationToPlace = dropOffPlace.toLatLng().let { target ->
            findNearestLocation(currentLocation = target, locations = dropOffLocations)
        }
        PL(
            prevScene = searchScene,
            selectedPL = closestLocationToPlace,
            locationType = dropOffDirection,
            isVisibleToolbar = visible,
            pickUpPlace = pickUpPlace,
            dropOffPlace = dropOffPlace,
            locations = dropOffLocations,
            polygons = polygonSources
        )
    } else {
        this.resolveCallScene(pickUpPlace, dropOffPlace, true, searchScene)
    }
}
