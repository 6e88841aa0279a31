package com.kakao.bike.usecase

import com.kakao.bike.model.api.CompleteRequest
import com.kakao.bike.model.api.CoordRequest
import com.kakao.bike.model.api.Properties
import com.kakao.bike.model.api.Trip
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The trip calls of the older bike screens: one trip by id, the rider's trip in use, the service
 * properties, and the pause and end steps of a riding trip.
 */
interface BikeTripApi {
    @GET("bike/v2/trips/{trip_id}")
    fun getTrip(@Path("trip_id") tripId: Long): Single<Trip>

    @GET("bike/v2/trips/active")
    fun getActiveTrip(): Single<Trip>

    @GET("bike/v2/properties")
    fun getProperties(): Single<Properties>

    @POST("bike/v2/trips/{trip_id}/pause_ready")
    fun pauseReady(@Path("trip_id") tripId: Long): Single<Trip>

    @POST("bike/v2/trips/{trip_id}/pause_cancel")
    fun pauseCancel(@Path("trip_id") tripId: Long): Single<Trip>

    @POST("bike/v2/trips/{trip_id}/locations")
    fun postLocation(@Path("trip_id") tripId: Long, @Body request: CoordRequest): Single<Trip>

    @POST("bike/v2/trips/{trip_id}/complete")
    fun complete(@Path("trip_id") tripId: Long, @Body request: CompleteRequest): Single<Trip>
}
