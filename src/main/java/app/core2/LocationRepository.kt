/*
 * Supplies location data from three sources. A one-shot current coordinate comes from a callback
 * bridged into a coroutine. A last known location is cached by collecting the location update
 * stream. Predefined zones and locations are fetched from the booking API, which also receives an
 * initial-location log. lastCachedCurrentLocation stays null until observeCurrentLocation has
 * received an update, and that call suspends for as long as the stream runs.
 */
package app.core2

import app.api6.LocationPicker
import app.booking.model.LocationLog
import app.location5.LocationFlowSource
import app.model.PredefinedLocations
import app.model.PredefinedZones
import app.model.Stop
import com.kakao.splyt.data.model.remote.PointDto
import com.kakao.splyt.data.model.remote.toLocationLogDto
import com.kakao.splyt.data.model.remote.toPredefinedLocation
import com.kakao.splyt.data.model.remote.toPredefinedZones
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import roaming.api.RoamingBookingApi

class LocationRepository(
    private val locationApi: LocationPicker,
    private val locationProvider: LocationFlowSource,
    private val roamingService: RoamingBookingApi
) {
    /**
     * Written only by observeCurrentLocation and read through lastCachedCurrentLocation.
     */
    private var lastLocation: Location? = null

    // region Api

    suspend fun getCurrentLocation() = suspendCancellableCoroutine<PointDto> {completion ->
        locationApi.getCurrentCoordinate({
            // The caller stays suspended until this callback runs, and then gets only latitude and
            // longitude.
            completion.resume(PointDto(it.latitude, it.longitude))
        })
    }

    suspend fun observeCurrentLocation() {
        // A null update throws a NullPointerException at the assertion, which ends the collection
        // and leaves the last cached value in place.
        locationProvider.locationUpdates.map { it!! }.asFlow().collect {
            lastLocation = it
        }
    }

    val lastCachedCurrentLocation: Location?
        get() = lastLocation

    /**
     * locationType is sent as its value field, and a null API response throws before the mapping
     * to PredefinedZones.
     */
    suspend fun getPredefinedZones(
        lat: Double,
        lng: Double,
        zoomLevel: Int,
        countryCode: String,
        locationType: Stop
    ): List<PredefinedZones> =
        roamingService.getPredefinedZones(lat,
                                          lng,
                                          zoomLevel,
                                          countryCode,
                                          locationType.value)!!.map { it.toPredefinedZones() }

    suspend fun logInitialLocation(locationLog: LocationLog) =
        roamingService.initialLocationLog(locationLog.toLocationLogDto())

    /**
     * As with zones, a null response throws, and each item is mapped with toPredefinedLocation.
     */
    suspend fun predefinedLocations(locationType: Stop, lat: Double, lng: Double): List<PredefinedLocations> =
        roamingService.predefinedLocations(locationType.value, lat, lng)!!
            .map { it.toPredefinedLocation() }

    // endregion Api
}
