/*
 * Adapts an RxJava location source to coroutines, returning single fixes from suspend calls and
 * the ongoing stream as a Flow; return-location checks go to SharingApi.
 */
package sharing.repository

import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import app.location5.LocationFlowSource
import app.sharing.api.SharingApi
import app.sharing.repository.LocationService
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.flow.Flow
import io.reactivex.Flowable

class LocationRepositoryImpl(
    private val locationProvider: LocationFlowSource,
    private val sharingApi: SharingApi
) : LocationService {
    /**
     * Live updates are merged with the last known location and the first to arrive wins;
     * firstOrError fails on an empty stream, and !! throws on null.
     */
    override suspend fun getCoarseCurrentLocation(): Location = locationProvider.locationUpdates.mergeWith(locationProvider.lastLocation).firstOrError().await()!!

    override suspend fun getCurrentLocation(): Location = locationProvider.location.await()!!

    @Suppress("UNCHECKED_CAST")
    override fun listenLocation(): Flow<Location> = (locationProvider.locationUpdates.mergeWith(locationProvider.lastLocation) as Flowable<Location>).asFlow()

    override suspend fun validateReturnLocation(carId: String, lat: Double, lng: Double, startStationId: String) {
        sharingApi.validateLocation(carId, lat, lng, startStationId)
    }

    override suspend fun validateReturnLocation(lat: Double, lng: Double) {
        sharingApi.validateLocation(lat, lng)
    }
}
