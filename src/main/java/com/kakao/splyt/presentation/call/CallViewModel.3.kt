package com.kakao.splyt.presentation.call

import app.fare.state.FareState
import app.grab.AddLatestGrabProductUseCase
import app.grab.GetLatestGrabProductUseCase
import app.model.Place2
import app.model.ServicePolicy
import app.model.Stop
import app.model.toLatLng
import app.model.toPoint
import app.model.toPredefinedLocationVo
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import app.payment.usecase.SetCachedPaymentInfoUseCase
import app.popup.repository.PreferencesRepository
import app.prefs2.CountrySettings
import app.mavericks.MavericksViewModel
import com.google.android.gms.maps.model.LatLng
import com.kakao.splyt.presentation.call.CallSceneContainer.CallScene
import com.kakao.splyt.presentation.call.CallSceneContainer.Event
import kotlinx.coroutines.flow.firstOrNull
import location.PanningStart
import payment.tpoint.TPointCalculator
import place.search2.CheckPlaceAvailability
import place.search2.DistanceCalculator
import place.search2.GetCurrentPlace
import place.search2.GetCurrentPoint
import place.search2.GetPredefinedLocations
import place.search2.GetRecommendedPlaces
import place.search2.SavePlaceHistory

class CallViewModel(
    private val homeToolbarState: PreferencesRepository,
    private val placeRepository: GetCurrentPlace,
    private val callRouter: GetPredefinedLocations,
    private val distanceCalculator: DistanceCalculator,
    private val reverseGeocoder: CheckPlaceAvailability,
    private val currentLocation: GetCurrentPoint,
    private val addPlaceHistoryUseCase: SavePlaceHistory,
    private val callSceneFactory: SetCachedPaymentInfoUseCase,
    private val catalogRepository: SetAutopayPopupDatetimeUseCase,
    private val callTracker: AddLatestGrabProductUseCase,
    private val initMessageProvider: GetLatestGrabProductUseCase,
    private val nearbyPlaceFetcher: GetRecommendedPlaces,
    private val networkInfo: CountrySettings,
    private val eventLogger: TPointCalculator,
    initialState: CallState
) : MavericksViewModel<CallState>(initialState) {

    /**
     * Turns a searched pick-up place into the next scene and fare state; availability is checked
     * before any predefined locations are fetched.
     */
    private suspend fun resolvePlace(
        callScene: CallScene.SearchExpanded,
        place2: Place2
    ): Pair<CallScene, FareState> {
        val address = reverseGeocoder(place2.point)
        val cause = address.reason
        // An unavailable place returns here with a BaseError carrying the reason message, so
        // locations always holds the predefined-location result.
        val locations = if (cause?.message != null) {
            return callScene.copy(
                focusLocationType = Stop.DropOff(),
                recommendationList = nearbyPlaceFetcher(place2)
            ) to FareState.BaseError(cause.message)
        } else {
            callRouter(Stop.PickUp, place2.point.latitude, place2.point.longitude)
        }
        // Each polygon's locations are flattened and tagged with that polygon's title and the
        // SEARCH source.
        val predefinedLocationList = locations.flatMap { placePolygon ->
            placePolygon.locations.map { location ->
                location.toPredefinedLocationVo(
                    placePolygon.title,
                    Place2.PlaceSource.SEARCH
                )
            }
        }
        // The searched place is not one of the predefined pick-up locations: let the user pick one
        if (locations.isNotEmpty() && predefinedLocationList.firstOrNull { it.placeId == place2.placeId } == null) {
            val boundaries = locations.flatMap { it.polygons }
            return CallScene.PlaceSelection(
                focusLocationType = Stop.PickUp,
                homeToolbarVisible = homeToolbarState.isVisiblePLHomeToolbar().firstOrNull() ?: true,
                prevScene = callScene.copy(focusLocationType = Stop.PickUp),
                pickUpPlace = callScene.pickUpPlace,
                dropOffPlace = callScene.dropOffPlace,
                locations = predefinedLocationList,
                polygons = boundaries,
                selectedPL = findNearestLocation(
                    place2.toLatLng(),
                    predefinedLocationList
                )
            ) to FareState.None
        } else {
            val userPoint = currentLocation()
            val distance = distanceCalculator(userPoint to place2.toLatLng().toPoint())

            // A manual current-location pick never triggers the warning, and a distance equal to
            // distanceToWarn still counts as close enough.
            if (place2.source == Place2.PlaceSource.CURRENT_MANUAL || !(distance > callScene.distanceToWarn)) {
                // History is saved only for places accepted without a distance warning.
                addPlaceHistoryUseCase(place2, Stop.PickUp)
            } else {
                val hintsScene =
                    callScene.copy(recommendationList = nearbyPlaceFetcher(place2))
                // The current scene is returned unchanged, and the scene with recommendations
                // travels inside the warning state.
                return callScene to FareState.DistanceToWarnFromSearchExpanded(
                    callScene = hintsScene,
                    focusLocationType = Stop.PickUp,
                    place = place2
                )
            }
            val dropOffPlace = callScene.dropOffPlace
            // With both stops known, the call scene is built; otherwise focus moves to choosing a
            // drop-off.
            return if (dropOffPlace != null) {
                resolveCallScene(place2, dropOffPlace, true, callScene) to FareState.None
            } else {
                callScene.copy(
                    focusLocationType = Stop.DropOff(),
                    recommendationList = nearbyPlaceFetcher(place2),
                    pickUpPlace = place2
                ) to FareState.None
            }
        }
    }

    private fun loadScene(
        callScene: CallScene.SearchExpanded,
        stop: Stop,
        place: Place2
    ) {
        // The result arrives asynchronously in resultPlacePair rather than being returned.
        suspend { resolvePlace(callScene, place) }.execute { copy(resultPlacePair = it) }
    }

    private fun showInitMessage(resId: Int?) {
        // A null id means there is no message to show.
        if (resId == null) return
        setAction(Event.Toast2(resId))
    }

    // Shows the tip guide image once it is enabled by the policy and not suppressed for the current country
    private fun showZalroTixDialog(servicePolicy: ServicePolicy) {
        suspend {
            // If the preference emits nothing, the guide counts as not yet suppressed.
            val shouldShow = homeToolbarState.isShownZalroTixDialog(networkInfo.lastNetworkCountryIso).firstOrNull() ?: true
            val tipPopup = servicePolicy.policy.tipPopup
            if (tipPopup?.imageUrl != null && tipPopup.isUse && shouldShow) {
                setDialog(FareState.ZalroTix(tipPopup.imageUrl, false))
            }
        }.execute { this }
    }

    /**
     * Reloads predefined locations around latLng for the focused stop, falling back to panning
     * when there are none.
     */
    private fun reloadNearbyLocations(
        callScene: CallScene.PlaceSelection,
        latLng: LatLng,
        fromSearch: Boolean,
        focusZoomLevel: Float = 18f
    ) {
        suspend {
            val predefinedLocationVos = callRouter(
                callScene.focusLocationType,
                latLng.latitude,
                latLng.longitude
            )
            val sameCity = when {
                predefinedLocationVos.isNotEmpty() -> {
                    val locationsNearby = predefinedLocationVos.flatMap { placePolygon ->
                        placePolygon.locations.map { location ->
                            location.toPredefinedLocationVo(placePolygon.title, Place2.PlaceSource.PL)
                        }
                    }
                    // Every location is tagged PL, but the nearest one becomes CURRENT when the
                    // reload came from a search.
                    val selectedPL = findNearestLocation(latLng, locationsNearby).copy(
                        source = if (fromSearch) Place2.PlaceSource.CURRENT else Place2.PlaceSource.PL
                    )
                    // panningCount grows by one on every reload that finds locations.
                    callScene.copy(
                        locations = locationsNearby,
                        polygons = predefinedLocationVos.flatMap { it.polygons },
                        selectedPL = selectedPL,
                        defaultZoomLevel = focusZoomLevel,
                        panningCount = callScene.panningCount + 1
                    )
                }
                else -> {
                    // No predefined locations were found nearby, so the scene switches to panning
                    // toward latLng. prevScene falls back to this scene so the chain back is never
                    // lost.
                    CallScene.Panning(
                        prevScene = callScene.prevScene ?: callScene,
                        panningStart = PanningStart.LatLngTarget(latLng),
                        focusLocationType = callScene.focusLocationType,
                        pickUpPlace = callScene.pickUpPlace,
                        dropOffPlace = callScene.dropOffPlace,
                        currentLocationZoomLevel = focusZoomLevel
                    )
                }
            }
            sameCity
        }.execute { copy(resultNearbyLocation = it) }
    }
}
