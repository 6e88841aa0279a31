/*
 * Keeps the sharing main map's state: at startup it loads a default zoom level and subscribes to
 * location updates, and it turns map actions into Async fields in state. A current-location click
 * runs one tracked job whose result sets both currentLocation and onClickCurrentLocationAsync. The
 * start of any camera move cancels that job. resetOnClickCurrentLocationAsync puts the click
 * result back to Uninitialized.
 */
package com.kakao.rentcar.sharing.presentation.main.map

import app.concurrency.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.LatLng
import app.rental.launch.KoinStarter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import map.MapViewPortLatLng
import usecase.GetCurrentLocationUseCase
import usecase.GetDefaultMapZoomLevelUseCase
import usecase.ListenLocationUseCase

class SharingMainMapViewModel internal constructor(
    initialState: SharingMainMapState,
    listenLocation: ListenLocationUseCase,
    getDefaultMapZoomLevel: GetDefaultMapZoomLevelUseCase,
    getCurrentLocation: GetCurrentLocationUseCase
) : BaseViewModel<SharingMainMapState>(initialState) {

    private val currentLocation: GetCurrentLocationUseCase = getCurrentLocation

    /**
     * The one pending current-location request, or null when none is tracked.
     */
    private var locationJob: Job? = null

    init {
        // Loading or failed results return the state unchanged, so defaultZoomLevel changes only
        // when a Success arrives.
        suspend { getDefaultMapZoomLevel() }.execute {
            if (it is Success) this.copy(defaultZoomLevel = it()) else this
        }

        listenLocation().execute {
            if (it is Success) this.copy(currentLocation = it()) else this
        }
    }

    fun onClickCurrentLocation() {
        withState { state ->
            cancelLocationJob()
            locationJob = suspend {
                // Reuse the already known location after a short delay, otherwise fetch it
                if (state.currentLocation != null) {
                    delay(100)
                    // state is the snapshot taken when withState ran, so a location that arrives
                    // during the delay is not returned here.
                    state.currentLocation
                } else {
                    currentLocation()
                }
            }.execute {
                (if (it is Success) copy(currentLocation = it()) else this)
                    .copy(onClickCurrentLocationAsync = it)
            }
        }
    }

    /**
     * Moving the map by hand drops a pending jump to the current location.
     */
    fun onMapCameraMoveStart() {
        cancelLocationJob()
    }

    fun requestMoveCamera(latitude: Double, longitude: Double, zoomLevel: Int? = null) {
        withState { state ->
            suspend {
                // A null zoomLevel falls back to state.defaultZoomLevel, so
                // requestMoveCamera(37.5, 127.0) uses the loaded default.
                SharingMainMapState.MapCameraMoveState(LatLng(latitude, longitude), zoomLevel ?: state.defaultZoomLevel)
            }.execute {
                this.copy(mapCameraMoveAsync = it)
            }
        }
    }

    fun resetOnClickCurrentLocationAsync() {
        setState {
            copy(onClickCurrentLocationAsync = Uninitialized)
        }
    }

    fun updateAzimuth(azimuth: Float?) {
        setState {
            copy(azimuth = azimuth)
        }
    }

    fun updateMapCameraState(center: LatLng, mapViewPortLatLng: MapViewPortLatLng) {
        setState {
            copy(currentMapCameraState = SharingMainMapState.CurrentMapCameraState(center, mapViewPortLatLng))
        }
    }

    private fun cancelLocationJob() {
        locationJob?.cancel()
        locationJob = null
    }

    companion object : MavericksViewModelFactory<SharingMainMapViewModel, SharingMainMapState> {

        override fun create(viewModelContext: ViewModelContext, state: SharingMainMapState): SharingMainMapViewModel {
            // The use cases come from the Koin instance on KoinStarter.instance, which has to be
            // set up before this factory runs.
            val koin = KoinStarter.instance.koin
            return SharingMainMapViewModel(
                state,
                koin.get<ListenLocationUseCase>(),
                koin.get<GetDefaultMapZoomLevelUseCase>(),
                koin.get<GetCurrentLocationUseCase>()
            )
        }
    }
}
