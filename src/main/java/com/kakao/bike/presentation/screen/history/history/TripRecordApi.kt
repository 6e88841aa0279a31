package com.kakao.bike.presentation.screen.history.history

import com.kakao.bike.model.api.Trip
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The trip records of the older bike history list: one page after the given trip, and hiding one.
 */
interface TripRecordApi {
    @GET("bike/v2/trips")
    suspend fun getTripRecords(
        @Query("count") count: Int,
        @Query("last_trip_id") lastTripId: Long?
    ): List<Trip.Record>

    @DELETE("bike/v2/trips/{trip_id}")
    suspend fun deleteTripRecord(@Path("trip_id") tripId: Long)
}
