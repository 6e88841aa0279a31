/*
 * Suspending producer of the scene and fare state for a drop-off point chosen by panning the map.
 * It resolves the place and looks up predefined locations around it. If the place falls in a
 * predefined area without matching one of its locations, it returns a PL scene so the user can
 * pick one. Otherwise it records the place in history and resolves a call scene using the
 * panning's pick-up place. The fare state returned is always None.
 */
package com.kakao.splyt.presentation.call

import app.model.Place2
import app.model.Stop
import app.model.toLatLng
import app.model.toPoint
import app.model.toPredefinedLocationVo
import app.fare.state.FareState
import app.place.LocationTarget2
import app.scene.MapScene
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.firstOrNull

internal class ResolveSceneLambda(
    private val panning: MapScene.Panning,
    private val viewModel: CallViewModel,
    private val latLng: LatLng,
) : suspend () -> kotlin.Pair<MapScene, FareState> {
    override suspend fun invoke(): kotlin.Pair<MapScene, FareState> {
        val singleStop = Stop.DropOff()

        // Reuses the place the panning started from only when the camera did not move and the
        // start was a PlaceFrom; otherwise the point at latLng is resolved.
        val place = if (panning.cameraMoved || panning.panningStart !is LocationTarget2.PlaceFrom) {
            val resolvePlaceUseCase = viewModel.paymentRepository
            resolvePlaceUseCase.invoke(latLng.toPoint())
        } else {
            (panning.panningStart as LocationTarget2.PlaceFrom).place
        }

        val loadPredefinedPlaceByPlaceIdUseCase = viewModel.callRouter

        val predefinedLocations =
            loadPredefinedPlaceByPlaceIdUseCase.invoke(singleStop, place.point.latitude, place.point.longitude)

        val predefinedPlaceList = predefinedLocations
            .flatMap { predefined ->
                predefined.locations.map { l ->
                    l.toPredefinedLocationVo(
                        title = predefined.title,
                        source = Place2.PlaceSource.SEARCH
                    )
                }
            }

        // Matches by placeId, so a place inside the area that is not one of the listed locations
        // yields null.
        val predefinedPlace = predefinedPlaceList.firstOrNull { it.placeId == place.placeId }
        val singleStopPredefined = predefinedLocations.isNotEmpty()
        val singleStopPredefinedPolygons = predefinedLocations.flatMap { it.polygons }

        // The chosen place lies in a predefined area but is not one of its locations: let the user pick one
        if ((singleStopPredefined) && predefinedPlace == null) {
            val firstPlService = viewModel.homeToolbarState
            // Toolbar visibility takes the flow's first value and defaults to visible when the
            // flow completes empty.
            val isPl = firstPlService.isVisiblePLHomeToolbar.firstOrNull() ?: true

            return MapScene.PL(
                prevScene = panning,
                selectedPL = viewModel.findNearestLocation(place.toLatLng(), predefinedPlaceList),
                locationType = singleStop,
                isVisibleToolbar = isPl,
                pickUpPlace = panning.pickUpPlace,
                dropOffPlace = panning.dropOffPlace,
                locations = predefinedPlaceList,
                polygons = singleStopPredefinedPolygons,
            ) to FareState.None
        }

        viewModel.addPlaceHistoryUseCase.invoke(place = place, locationType = singleStop)

        // A missing pick-up place throws IllegalStateException rather than resolving a partial
        // scene.
        val newScene = viewModel.resolveCallScene(
            pickUpPlace = panning.pickUpPlace ?: throw IllegalStateException(),
            dropOffPlace = place,
            shouldCheckAdjustPlace = true,
            fallback = panning
        )

        return newScene to FareState.None
    }
}
