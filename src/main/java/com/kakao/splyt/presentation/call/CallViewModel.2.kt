package com.kakao.splyt.presentation.call

import app.fare.state.FareState
import app.fare.state.FareState.BaseError
import app.fare.state.FareState.None
import app.model.Place
import app.model.Place.PlaceSource
import app.model.Stop
import app.model.toLatLng
import app.model.toPredefinedLocationVo
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import com.kakao.splyt.presentation.call.CallScene
import com.kakao.splyt.presentation.call.CallScene.PlaceSelection
import com.kakao.splyt.presentation.call.CallScene.SearchExpanded
import app.toolbar.SaveHomeToolbarRequstedUseCase
import app.usecase.CategoryPopupUseCase
import app.mavericks.MavericksViewModel
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import place.search2.CheckPlaceAvailability
import place.search2.GetCurrentPlace
import place.search2.GetPredefinedLocations
import place.search2.SavePlaceHistory
import timber.log.Timber

/**
 * ViewModel for the call flow, keeping its state in [CallState].
 */
@Suppress("TooManyFunctions", "LongParameterList")
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class CallViewModel(
    initialState: CallState,
    placeRepository: GetCurrentPlace,
    callRouter: GetPredefinedLocations,
    catalogRepository: SetAutopayPopupDatetimeUseCase,
    preferencesRepository: SaveHomeToolbarRequstedUseCase,
    checkPlaceAvailability: CheckPlaceAvailability,
    savePlaceHistoryUseCase: SavePlaceHistory,
    bluetoothConnectionStateProvider: GetBluetoothConnectionState,
    sendClickEventUseCase: SendClickEventUseCase,
    getIndicatorPopupEventNameUseCase: GetIndicatorPopupEventNameUseCase,
    checkPLPackLocationUseCase: CheckPLPackLocationUseCase,
    stationInfoProvider: CategoryPopupUseCase,
    recentStationsProvider: RecentStationsUseCase,
) : MavericksViewModel<CallState>(initialState) {
    private val placeRepository: GetCurrentPlace
    internal val callRouter: GetPredefinedLocations
    internal val reverseGeocoder: CheckPlaceAvailability
    internal val addPlaceHistoryUseCase: SavePlaceHistory
    internal val catalogRepository: SetAutopayPopupDatetimeUseCase
    private val stationInfoProvider: CategoryPopupUseCase
    internal val homeToolbarState: SaveHomeToolbarRequstedUseCase
    private fun fetchDetailsFor(arrivalStationId: Int?) {
        suspend {
            // A null id throws here, and execute turns that into a failed stationBottomSheetState
            // instead of a crash.
            stationInfoProvider(arrivalStationId ?: throw IllegalStateException())
        }.execute { copy(stationBottomSheetState = it) }
    }

    internal fun logPlaceSelection(latLng: LatLng, place: Place?) {
        // Lookup failures are caught and logged, so they never reach the caller or the state.
        viewModelScope.launch {
            try {
                callRouter(
                    Stop.PickUp(),
                    latLng.latitude,
                    latLng.longitude,
                )
                Timber.tag(tag = CallConst.TAG).d(message = "route hit for ${place?.title}")
            } catch (e: Exception) {
                Timber.tag(tag = CallConst.TAG).w(e, message = "route failed: ${e.message}")
            }
        }
        setState { copy(predefinedLocationHitLoading = false) }
    }

    @Suppress("ReturnCount", "LongMethod")
    internal suspend fun buildCallScene(
        current: SearchExpanded,
        place: Place,
    ): Pair<CallScene?, FareState?> {
        val pickUpHit = reverseGeocoder(
            point = current.pickUpPlace.point,
        )
        // One drop-off stop is shared by the lookup, the history entry and the selection scene
        val stop = Stop.DropOff()
        // A pick-up check that reports a message stops the flow: the current scene stays and the
        // error goes out as the fare state, before any drop-off lookup runs.
        if (pickUpHit.reason?.message != null) {
            return current to BaseError(message = pickUpHit.reason.message)
        }
        val predefinedLocationHit = callRouter(
            stop,
            place.point.latitude,
            place.point.longitude,
        )
        // With no predefined-location hits the flow falls through to saving history and resolving
        // the scene directly.
        if (predefinedLocationHit.isNotEmpty()) {
            // Locations from every group are flattened into one list, each tagged with its group
            // title and the SEARCH source.
            val options = predefinedLocationHit.flatMap { group ->
                group.locations.map {
                    it.toPredefinedLocationVo(group.title, PlaceSource.SEARCH)
                }
            }
            val placeId = place.placeId
            // The selection scene is shown only when the chosen place is not itself one of the
            // options, e.g. options with ids [a, b] and place id c.
            val returnSelectionScene = options.firstOrNull { it.placeId == placeId } == null

            if (returnSelectionScene) {
                val newScene = PlaceSelection(
                    searchExpanded = current,
                    selectedPredefinedLocationPlace = findNearestLocation(
                        currentLocation = place.toLatLng(),
                        locations = options,
                    ),
                    stop = stop,
                    canShowHomeToolbar = homeToolbarState.isVisiblePLHomeToolbar()
                        .firstOrNull()
                        ?: true,
                    pickUpPlace = current.pickUpPlace,
                    dropOffPlace = current.dropOffPlace,
                    predefinedLocationOptions = options,
                    polygons = predefinedLocationHit.flatMap { it.polygons },
                )
                return newScene to None
            }
        }
        // Only reached when no selection scene was returned, so history is not saved while the
        // user still has to pick a location.
        addPlaceHistoryUseCase(
            place = place,
            stop = stop,
        )
        val newScene = resolveCallScene(
            pickUpPlace = current.pickUpPlace,
            dropOffPlace = place,
            shouldCheckAdjustPlace = true,
            scene = current,
        )
        return newScene to None
    }

}
