/*
 * Backs the screen where the rider picks a place by moving a map. Each centre the map reports is
 * stored and named by an address search, and a newer centre cancels the older search. The rider's
 * position is fetched on request and cached, so the camera can be moved back to it.
 * finishedWithReturnPointable hands the last stored centre back to the view. All coroutines run on
 * the main dispatcher in a scope that onDetach cancels and replaces.
 */
package com.kakao.bike.presentation.screen.util.locationfrommap

import com.brisavik.newbike.vertical.BikeKoinComponent
import com.kakao.bike.model.api.Coord
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.get
import repository2.LocationService
import timber.log.Timber

/**
 * Presenter of the pick-a-place-on-the-map screen: names the place under the map centre (by the
 * bike location service's address search), moves the map to the rider, and hands back the centre
 * picked.
 */
class LocationFromMapPresenter : BikeKoinComponent {

    private val locationService: LocationService by lazy { get<LocationService>() }

    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var view: LocationFromMapView? = null

    /** The map centre last named, which is the place handed back. */
    private var centerCoord: Coord? = null
    private var currentCoord: Coord? = null
    private var addressJob: Job? = null

    fun onAttach(view: LocationFromMapView) {
        this.view = view
    }

    fun onDetach() {
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        view = null
    }

    fun setLocationFromCenterCoord(coord: Coord) {
        // Stored before the lookup, so the centre handed back is the latest one even if its
        // address search fails or is cancelled.
        centerCoord = coord
        // Only the place of the latest centre is shown.
        addressJob?.cancel()
        addressJob = scope.launch {
            try {
                val result = locationService.getAddressSearchResult(Location(coord.latitude, coord.longitude))
                // The pointable takes the map centre as its coordinate, not any position carried
                // by the search result.
                view?.setLocationFromPointable(result.toPointable(coord))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * A Place result keeps its id and name; any other result is shown only by its address, as a
     * road-name address.
     */
    private fun SearchResult.toPointable(coord: Coord): Pointable {
        val coordinate = Coordinate(coord.latitude, coord.longitude)
        return when (this) {
            is SearchResult.Place -> Pointable.Place(id = id, name = name, address = address, coordinate = coordinate)
            else -> Pointable.RoadNameAddress(address = address, coordinate = coordinate)
        }
    }

    fun setCurrentLocation() {
        scope.launch {
            try {
                val location = locationService.getCurrentLocation()
                val coord = Coord(location.lat, location.lng)
                currentCoord = coord
                view?.setCurrentLocation(coord)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /** Moves the map to the rider's position. */
    fun setCameraPostionChangedCurrentLocation() {
        scope.launch {
            try {
                // Uses the position cached by setCurrentLocation when there is one; otherwise it
                // fetches the position without caching it.
                val coord = currentCoord ?: locationService.getCurrentLocation().let { Coord(it.lat, it.lng) }
                view?.setCameraPositionChanged(coord)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun finishedWithReturnPointable() {
        // Null when no centre has been reported yet.
        view?.finish(centerCoord)
    }
}
