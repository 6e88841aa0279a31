/*
 * Drives a map screen's state: the user's location, the default zoom, stations fetched for the
 * visible map area, the selected station and a message flag. Work runs through Mavericks
 * `execute`, whose reducers fold Loading, Success and Fail into MiteRoState. Two Job fields hold
 * the in-flight location and station requests, so a map move or a new request can cancel them
 * first. The init block starts the location stream and the message auto-hide. The companion
 * factory builds the view model from Koin.
 */
package app.mitero

import app.concurrency.BaseViewModel
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.rentcar.sharing.presentation.fentevia.change.MiteRoState
import com.kakao.t.library.core.model.LatLng
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import map.MapViewPortLatLng
import timber.log.Timber
import usecase.GetCurrentLocationUseCase
import usecase.GetDefaultMapZoomLevelUseCase
import usecase.ListenLocationUseCase
import usecase.SearchFenteViaMessageVisibilityUseCase
import usecase.SetSearchReturnMessageUseCase
import usecase.SharingStationsUseCase
import usecase.ValidateReturnLocationUseCase

internal class MiteRoViewModel(
    initialState: MiteRoState,
    private val validateReturnLocation: ValidateReturnLocationUseCase,
    private val getReturnStations: SharingStationsUseCase,
    private val listenLocation: ListenLocationUseCase,
    private val getCurrentLocation: GetCurrentLocationUseCase,
    private val getSearchFenteViaMessageVisibility: SearchFenteViaMessageVisibilityUseCase,
    private val setSearchFenteViaMessageVisibility: SetSearchReturnMessageUseCase,
    private val getDefaultMapZoomLevel: GetDefaultMapZoomLevelUseCase,

    ) : BaseViewModel<MiteRoState>(
    initialState
) {

    /**
     * Held so cancelCurrentLocation can stop an earlier lookup before onClickCurrentLocation
     * starts another. It is null when nothing is tracked.
     */
    private var currentLocationJob: Job? = null
    /**
     * Plays the same role for requestReturnStations, so results for an old viewport never reach
     * state after a cancel.
     */
    private var stationsJob: Job? = null

    init {
        // Loaded before onEach is registered. When the stored flag arrives as true, the auto-hide
        // below starts.
        loadMessageVisibility()

        suspend {
            getDefaultMapZoomLevel()
        }.execute(
            reducer = {
                when (it) {
                    // 기본 줌 레벨
                    is Success -> this.copy(defaultZoomLevel = it())
                    else -> this
                }
            }
        )

        // Every location the stream emits overwrites currentLocation for the life of
        // viewModelScope.
        viewModelScope.launch {
            try {
                listenLocation()
                    .collect { latLng ->
                        setState { copy(currentLocation = latLng) }
                    }
            } catch (cause: CancellationException) {
                // Rethrown so that cancelling viewModelScope still stops this coroutine. Any other
                // error is only logged, and the stream ends.
                throw cause
            } catch (throwable: Throwable) {
                Timber.w(throwable)
            }
        }

        // Runs when the flag changes. A true value leads to hideMessage, which clears the flag in
        // state and also stores false through the use case.
        onEach(MiteRoState::isVisibleMessage) {
            if (it) {
                // hide the message again after two seconds
                delay(2000L)
                hideMessage()
            }
        }
    }

    companion object : MavericksViewModelFactory<MiteRoViewModel, MiteRoState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: MiteRoState
        ): MiteRoViewModel {
            // Each get() resolves by the expected parameter type from the root scope, so the seven
            // calls line up with the seven constructor dependencies.
            return with(KoinStarter.instance.koin) {
                MiteRoViewModel(
                    state, scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                    scopeRegistry.rootScope.get(),
                )
            }
        }
    }

    private fun hideMessage() {
        setState { copy(isVisibleMessage = false) }
        // The reducer returns state unchanged, so only the stored visibility changes here.
        suspend {
            setSearchFenteViaMessageVisibility(false)
        }.execute(reducer = { this })
    }

    private fun cancelCurrentLocation() {
        currentLocationJob?.cancel()
        // Nulled so a second call does nothing.
        currentLocationJob = null
    }

    private fun cancelStationsRequest() {
        stationsJob?.cancel()
        stationsJob = null
    }

    private fun loadMessageVisibility() {
        suspend {
            getSearchFenteViaMessageVisibility.invoke()
        }.execute(
            reducer = {
                when (it) {
                    is Success -> this.copy(isVisibleMessage = it())
                    else -> this
                }
            }
        )
    }

    fun hideEmptyStationDialog() {
        setState { copy(isVisibleEmptyStationMessage = false) }
    }

    /**
     * Reads a state snapshot. A known location is reused after a 100 ms pause; otherwise one is
     * fetched. On Success, both the location and onMoveToCurrentLocationAsync are written. Loading
     * or Fail only update that async field and leave currentLocation as it was.
     */
    fun onClickCurrentLocation() = withState { state ->
        cancelCurrentLocation()
        currentLocationJob = suspend {
            if (state.currentLocation != null) {
                delay(100)
                state.currentLocation
            } else {
                getCurrentLocation()
            }
        }.execute(
            reducer = {
                when (it) {
                    is Success -> this
                        .copy(currentLocation = it())
                        .copy(onMoveToCurrentLocationAsync = it)

                    else -> copy(onMoveToCurrentLocationAsync = it)
                }
            }
        )
    }

    fun onClickStationLabel(station: com.kakao.rentcar.sharing.domain.entity.Station) {
        setState { copy(selectedFenteVia = station) }
    }

    /**
     * Called when the map starts moving. It hides the empty-station dialog and drops both
     * in-flight requests, so their results for the earlier position are not applied.
     */
    fun onMoveStarted() {
        hideEmptyStationDialog()
        cancelCurrentLocation()
        cancelStationsRequest()
    }

    fun requestReturnStations(center: LatLng, mapViewPortLatLng: MapViewPortLatLng) = withState { state ->
        val isFirstRequest = state.returnStationsAsync is Uninitialized
        cancelStationsRequest()
        setState { copy(lastRequestMapViewPortLatLng = mapViewPortLatLng) }
        stationsJob = suspend {
            getReturnStations(
                center,
                mapViewPortLatLng.correctionLeftTop,
                mapViewPortLatLng.correctionBottomRight,
                mapViewPortLatLng.viewPortPolygon
            )
        }.execute(
            retainValue = MiteRoState::returnStationsAsync,
            reducer = {
                when (it) {
                    is Success -> {
                        val stations = it()
                        // Only a first request with a non-empty result preselects a station, for
                        // example the first of three returned. Later results keep the current
                        // selection.
                        if (isFirstRequest && stations.isNotEmpty()) {
                            this.copy(selectedFenteVia = stations.first())
                        } else {
                            this
                        }.copy(returnStationsAsync = it)
                    }

                    else -> this.copy(returnStationsAsync = it)
                }
            }
        )
    }

    fun updateAzimuth(azimuth: Float?) {
        setState { copy(azimuth = azimuth) }
    }

    /**
     * Sends the station's coordinates with the given id and name. Every async stage, Loading
     * included, is written to validateStationAsync.
     */
    fun validateStation(fenteVia: com.kakao.rentcar.sharing.domain.entity.Station, stationId: String?, stationName: String?) {
        suspend {
            validateReturnLocation(
                fenteVia.latLng.lat,
                fenteVia.latLng.lng,
                stationId,
                stationName
            )
            // The station is returned only if validation does not throw. A failure becomes Fail in
            // validatedFenteViaAsync.
            fenteVia
        }.execute(
            reducer = {
                copy(validateStationAsync = it)
            }
        )
    }
}
