/*
 * Declares the suspend calls for place suggestions around a coordinate, the user's info, and a
 * search between an origin and a destination, each returning its result type when it completes.
 */
package api2

import java.time.ZonedDateTime
import app.ride.BelveRoPlaceSuggestResult
import app.ride.BelveRoResult
import app.ride.BelveRoUserInfo

interface PlaceApi {
    suspend fun getPlaceSuggest(
        lat: Double,
        lng: Double,
        traceId: String,
        carOwner: Boolean,
    ): BelveRoPlaceSuggestResult

    suspend fun getUserInfo(): BelveRoUserInfo

    suspend fun getSearchResult(
        origin: String,
        originName: String,
        destination: String,
        destinationName: String,
        destinationPoiId: String?,
        userId: String,
        userGroup: String?,
        wheelCountByMonth: Int?,
        reservedAt: ZonedDateTime?,
    ): BelveRoResult
}
