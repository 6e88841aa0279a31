/*
 * Supplies the device location in several forms by turning LocationFlowSource's Rx sources into
 * coroutine results. It also resolves an address through PlaceSearchService and a region id
 * through BikeApi. getLocationUpdates keeps lastLocation as state that lasts between emissions, so
 * each new fix gets its bearing from the one before it.
 */
package app.bike.repository

import app.bike.service.BikeApi
import app.di18.getBearing
import app.di18.getDistanceMeter
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import kotlinx.coroutines.flow.Flow
import repository2.LocationService
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.reactive.asFlow
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.withTimeoutOrNull

class LocationRepository(
    private val bikeService: BikeApi,
    private val locationProvider: LocationFlowSource,
    private val searchRepository: PlaceSearchService
) : LocationService {
    /**
     * The last known location falls back to DEFAULT_LOCATION when it is empty, so the flow can
     * emit before any live update arrives.
     */
    override fun getLocationUpdates(): Flow<Location> =
        locationProvider.locationUpdates
            .mergeWith(locationProvider.lastLocation.defaultIfEmpty(DEFAULT_LOCATION))
            .map {
                var local = it!!
                // Keeps the previous bearing when the move is too small to derive a new one
                lastLocation?.let { l ->
                    val bearing = if (l.getDistanceMeter(local) > 1) l.getBearing(
                        local
                    ) else l.bearing
                    local = local.copy(
                        bearing = bearing
                    )
                }
                // This field is shared by the whole instance, so two collectors of this flow
                // compare against each other's emissions.
                lastLocation = local
                requireNotNull(lastLocation)
            }
            .asFlow()

    /**
     * Waits up to 20 seconds for one fix; on timeout withTimeoutOrNull yields null, which becomes
     * a TimeoutException.
     */
    override suspend fun getCurrentLocation() = withTimeoutOrNull(LOCATION_TIMEOUT_MILLIS) { locationProvider.location.await() }
        ?: throw TimeoutException()

    /**
     * Takes whichever of a live update or the last location comes first, with no timeout.
     * firstOrError fails if both complete empty.
     */
    override suspend fun getCoarseCurrentLocation(): Location =
        locationProvider.locationUpdates
            .mergeWith(locationProvider.lastLocation)
            .firstOrError()
            .await()!!

    override suspend fun getAddressSearchResult(location: Location): SearchResult {
        return searchRepository.getByLocation(
            productCode = "DEFAULT",
            location = location,
        )!!
    }

    override suspend fun getRegionId(): String {
        // The coarse lookup may return a cached last location, so the region can reflect where the
        // device was rather than where it is.
        val location = getCoarseCurrentLocation()
        val regionIdResponse =
            bikeService.getRegionId(location.lat, location.lng)

        return regionIdResponse.region_id!!
    }

    override suspend fun isUsingMockingLocationProvider(): Boolean =
        locationProvider.isMockLocationProvider.await()!!

    private var lastLocation: Location? = null

    companion object {
        /**
         * Used only when the provider has no last known location.
         */
        private val DEFAULT_LOCATION = Location(37.3943337, 127.1102537)
        private val LOCATION_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20)
    }
}
