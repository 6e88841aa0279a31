package com.kakao.bike.presentation.screen.receipt

import com.kakao.bike.model.api.RatingRequest
import com.kakao.bike.model.api.Trip
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The calls of the older trip receipt screen: the record of one ended trip and the rider's rating.
 */
interface ReceiptApi {
    @GET("bike/v2/trips/{trip_id}/record")
    fun getTripRecord(@Path("trip_id") tripId: Long): Single<Trip.Record>

    @POST("bike/trips/{trip_id}/rating")
    fun postRating(@Path("trip_id") tripId: Long, @Body request: RatingRequest): Completable
}
