/*
 * Keeps the state of a route map screen: the device location, camera move requests, map padding,
 * compass and map readiness, plus place search results for a location. On creation it loads the
 * last known location. currentLocationFlow writes each new location into state, but only while
 * something collects it. Camera and search work runs through execute, so results land in state as
 * async values. updateMapPadding reuses the stored camera request so the map can be re-centered
 * after its padding changes.
 */
package app.routemap

import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.awaitSingle
import app.base.viewmodel.BaseViewModel
import app.koin.holder.LogisticsKoin
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import app.route.map.MapCompass
import app.route.map.MapMoveRequest
import app.route.map.MapPadding
import app.route.map.MapPaddingMove
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.logistics.feature.order.routemap.RouteMapState
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class RouteMapViewModel(
    initialState: RouteMapState,
    private val locationProvider: LocationFlowSource,
    private val searchRepository: PlaceSearchService
) : BaseViewModel<RouteMapState>(initialState) {
    /**
     * The flow is cold, so setState runs only while a collector is active. Without one,
     * currentLocation keeps the value set by fetchInitialLocation.
     */
    val currentLocationFlow: Flow<Location> =
        (locationProvider.locationUpdates as io.reactivex.Flowable<Location>).asFlow().onEach {
            setState { copy(currentLocation = it) }
        }

    init {
        fetchInitialLocation()
    }

    private fun fetchInitialLocation() {
        // execute also calls this reducer for the loading and failure states, and only Success
        // stores a location. Any other state resets currentLocation to null.
        suspend { getLastKnownLocation() }.execute {
            if (it is Success) {
                copy(currentLocation = it())
            } else {
                copy(currentLocation = null)
            }
        }
    }

    // Falls back to a fresh location fix when no last location is cached; errors complete empty.
    private suspend fun getLastKnownLocation(): Location? {
        return locationProvider.lastLocation
            .switchIfEmpty(locationProvider.location.toMaybe())
            .onErrorComplete()
            .awaitSingle()
    }

    /**
     * Returns null when no location is known or the search throws. CancellationException is
     * rethrown so that coroutine cancellation still propagates instead of becoming a null result.
     */
    suspend fun getCurrentSearchResult() = try {
        val location = getLastKnownLocation()
        if (location == null) {
            null
        } else {
            searchRepository.getByLocation("LOGISTICS", location, true)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    /**
     * Called when the camera stops moving. The flag passed in is stored next to the end marker so
     * observers can tell how the move was triggered.
     */
    fun notifyCameraMovedEnd(isMapMoveFromUser: Boolean) {
        setState {
            copy(isCameraMoveEnd = true, isMapMoveFromUser = isMapMoveFromUser)
        }
    }

    fun notifyCameraMovedStart() {
        setState {
            copy(isCameraMoveEnd = false)
        }
    }

    fun onKakaoMapDestroy() {
        setState {
            copy(isKakaoMapReady = false)
        }
    }

    fun onKakaoMapReady() {
        withState {
            setState { copy(isKakaoMapReady = true) }
        }
    }

    fun updateCameraStatus(cameraMoveStatus: MapMoveRequest) {
        // Wrapping an already known request in execute still stores it as an async value, so
        // observers see a loading state before Success carries the same request.
        suspend { cameraMoveStatus }.execute {
            copy(cameraMoveStatus = it)
        }
    }

    fun updateCurrentLocationCameraStatus() =
        withState { state ->
            suspend {
                // The location comes from the state snapshot at call time, so it is null if no fix
                // has been stored yet.
                MapMoveRequest.CurrentLocation(state.currentLocation, animate = true)
            }.execute {
                copy(cameraMoveStatus = it)
            }
        }

    fun updateEditCenterLocations(location: Location) {
        // Unlike getCurrentSearchResult, the third argument is left to the service default. A
        // failure is kept in editSearchResult rather than swallowed.
        suspend { searchRepository.getByLocation("LOGISTICS", location) }.execute {
            this.copy(editSearchResult = it)
        }
    }

    fun updateMapCompass(mapCompass: MapCompass) {
        setState { copy(mapCompass = mapCompass) }
    }

    fun updateMapPadding(
        left: Int? = null,
        top: Int? = null,
        right: Int? = null,
        bottom: Int? = null,
        isMoveToLastCamera: Boolean = true
    ) {
        // Each side passed as null keeps its current padding. For example, updateMapPadding(bottom
        // = 200) changes only the bottom value.
        setState {
            val mapPadding = MapPadding(
                left = left ?: this.mapPaddingMove.mapPadding.left,
                top = top ?: this.mapPaddingMove.mapPadding.top,
                right = right ?: this.mapPaddingMove.mapPadding.right,
                bottom = bottom ?: this.mapPaddingMove.mapPadding.bottom
            )

            val cameraMoveStatus = if (isMoveToLastCamera) {
                // A current-location request is rebuilt from the latest currentLocation without
                // animate, so the map re-centers on the newest fix. Any other stored request is
                // reused as is, and isMoveToLastCamera = false leaves no move attached.
                if (this.cameraMoveStatus() is MapMoveRequest.CurrentLocation) {
                    MapMoveRequest.CurrentLocation(this.currentLocation)
                } else {
                    this.cameraMoveStatus()
                }
            } else {
                null
            }
            this.copy(mapPaddingMove = MapPaddingMove(mapPadding, cameraMoveStatus))
        }
    }

    companion object : MavericksViewModelFactory<RouteMapViewModel, RouteMapState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: RouteMapState
        ): RouteMapViewModel {
            // Both dependencies are resolved by type from the shared container, in the same order
            // as the constructor parameters.
            val koin = LogisticsKoin.logisticsKoinInstance.koin
            return RouteMapViewModel(
                state,
                koin.get(),
                koin.get()
            )
        }
    }
}
