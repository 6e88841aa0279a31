/*
 * Resolves the pick-up place after the user pans the map, and picks the next scene together with a
 * fare state. A place is taken either from the panning start or by looking up the camera
 * coordinate, and then it is checked for availability. If designated pick-up stops exist but none
 * matches the place, the result is a PL selection scene. Otherwise the distance from the current
 * location decides between resolving the drop-off scene and returning a distance warning.
 */
package com.kakao.splyt.presentation.call

import kotlinx.coroutines.flow.firstOrNull
import app.fare.state.FareState
import app.model.Place2.PlaceSource.SEARCH
import app.model.Stop
import app.model.toLatLng
import app.model.toPoint
import app.model.toPredefinedLocationVo
import com.google.android.gms.maps.model.LatLng
import com.kakao.splyt.presentation.call.TelveLin.PlaceTiara
import app.place.LocationTarget2
import app.scene.MapScene
import app.scene.MapScene.Panning
import app.scene.MapScene.PL
import app.scene.MapScene.SearchExpanded

internal suspend fun CallViewModel.resolvePanningPlace(
    panningScene: Panning,
    latLng: LatLng,
    shouldSkipDistance: Boolean
): Pair<MapScene, FareState> {
    // 지도 panning을 하지 않았고 시작 대상이 장소인 경우 그 장소를 바로 출발지로 사용한다.
    // 그 외의 경우는 사용자가 선택한 좌표를 기반으로 장소를 새로 찾아준다.
    val panningStartTarget = panningScene.panningStart
    // The place is looked up from the coordinate whenever the camera moved or the pan did not
    // start at a PlaceFrom target; only an unmoved pan that began at a place reuses that place.
    val pickUpPlace = if (panningScene.cameraMoved || panningStartTarget !is LocationTarget2.PlaceFrom) {
        paymentRepository(latLng.toPoint())
    } else {
        panningStartTarget.place
    }
    // 지도 중심 좌표의 출발지 정보를 불러온다.
    val geoPlaceAvail = reverseGeocoder(pickUpPlace.point)
    // A non-null reason message marks the place as unavailable: the code is logged, and the scene
    // stays Panning with a BaseError carrying the message, so no stop lookup happens.
    if (geoPlaceAvail.reason?.message != null) {
        PlaceTiara.unavailablePlaceFromPanning(geoPlaceAvail.reason.code, pickUpPlace)
        return panningScene to FareState.BaseError(geoPlaceAvail.reason.message)
    }
    // Each candidate stop's locations are flattened into one list, tagged with that stop's title
    // and the SEARCH source.
    val pickUpCandidates = callRouter(Stop.PickUp, pickUpPlace.point.latitude, pickUpPlace.point.longitude)
    val pickUpLocations = pickUpCandidates.flatMap { stop ->
        stop.locations.map { it.toPredefinedLocationVo(stop.title, SEARCH) }
    }
    // 허용된 출발지가 존재하면서 지도 중심 좌표의 출발지 정보와 허용지정 출발지가 매치되지 않는경우,
    // 출발지 선택 화면으로 수동 전환한다.
    if (pickUpCandidates.isNotEmpty() && pickUpLocations.find { it.placeId == pickUpPlace.placeId } == null) {
        // Polygons from all candidate stops are merged so the PL scene gets every zone.
        val polygonSources = pickUpCandidates.flatMap { it.polygons }
        // An empty toolbar flow defaults to showing the toolbar.
        val visible = homeToolbarState.isVisiblePLHomeToolbar.firstOrNull() ?: true
        val closestLocationToPlace = pickUpPlace.toLatLng().let { target ->
            findNearestLocation(target, pickUpLocations)
        }
        // The PL scene keeps the panning scene's existing pick-up and drop-off, not the newly
        // found place, while preselecting the nearest designated location.
        val selectionScene = PL(
            prevScene = panningScene,
            selectedPL = closestLocationToPlace,
            locationType = Stop.PickUp,
            isVisibleToolbar = visible,
            pickUpPlace = panningScene.pickUpPlace,
            dropOffPlace = panningScene.dropOffPlace,
            locations = pickUpLocations,
            polygons = polygonSources
        )
        return selectionScene to FareState.None
    } else {
        // 출발지까지의 거리가 distanceToWarn 을 넘어서는 경우 경고를 보이고, 출발지를 설정 시키지 않는다.
        val lastEstimation = this.currentLocation()
        val destination = pickUpPlace.toLatLng().toPoint()
        // This branch runs when there are no candidate stops or the place matches one by placeId.
        val lastEstimationError = distanceCalculator(lastEstimation to destination)

        // The comparison is strict, so with distanceToWarn 500, a distance of 500 proceeds and 501
        // warns; shouldSkipDistance bypasses the check entirely.
        return if (shouldSkipDistance || !(lastEstimationError > panningScene.distanceToWarn.toDouble())) {
            this.addPlaceHistoryUseCase(pickUpPlace, Stop.PickUp)
            val nearBys = this.nearbyPlaceFetcher(pickUpPlace)
            // SearchExpanded, focused on drop-off with nearby recommendations, is passed as the
            // fallback scene for drop-off resolution.
            val expandingState = SearchExpanded(
                prevScene = panningScene,
                focusLocationType = Stop.DropOff(),
                pickUpPlace = pickUpPlace,
                recommendationList = nearBys,
            )
            resolveDropOffScene(
                pickUpPlace = pickUpPlace,
                dropOffPlace = panningScene.dropOffPlace,
                fallback = expandingState,
                forceAdjustState = true,
                editPredefinedFare = panningScene
            ) to FareState.None
        } else {
            // The warning keeps the Panning scene and carries the pick-up coordinate.
            panningScene to FareState.DistanceToWarn(
                scene = panningScene,
                locationType = Stop.PickUp,
                latLng = pickUpPlace.toLatLng()
            )
        }
    }
}
