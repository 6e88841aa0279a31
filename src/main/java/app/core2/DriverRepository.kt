/*
 * Forwards driver queries to the booking API: one returns a booking's driver position mapped with
 * toDriverPosition, the other lists drivers near a point.
 */
package app.core2

import app.model.Point2
import app.prefs2.CountrySettings
import com.kakao.splyt.data.model.remote.toDriverPosition
import roaming.api.RoamingBookingApi

/**
 * getDriverPosition throws a NullPointerException if the API returns null, because of the non-null
 * assertion.
 */
class DriverRepository(
    private val networkCountryLocalCache: CountrySettings,
    private val roamingService: RoamingBookingApi
) {
    // region Api

    suspend fun getDriverPosition(bookingId: Long) =
        roamingService.getDriverPosition(bookingId)!!.toDriverPosition()

    /**
     * The country sent is the last stored network country ISO, not one derived from the point.
     */
    suspend fun getDrivers(point: Point2) =
        roamingService.getDrivers(networkCountryLocalCache.lastNetworkCountryIso,
                                  point.latitude,
                                  point.longitude)

    // endregion Api

}
