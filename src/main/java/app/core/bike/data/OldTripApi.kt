package app.core.bike.data

import com.kakao.bike.model.api.CompleteRequest
import com.kakao.bike.model.api.RequestApiLog
import com.kakao.bike.model.api.Trip
import com.kakao.bike.model.api.TripRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The calls behind the older bike repositories: starting a trip, reporting the unlock (or its
 * failure), ending a trip, and the smart-lock failure logs.
 */
interface OldTripApi {
    @POST("bike/v2/trips")
    fun requestTrip(@Body request: TripRequest): Single<Trip>

    @PUT("bike/v2/trips/{trip_id}/unlocked")
    fun unlocked(@Path("trip_id") tripId: Long): Completable

    @PUT("bike/v2/trips/{trip_id}/failunlocked")
    fun failUnlocked(@Path("trip_id") tripId: Long): Completable

    @PUT("bike/v2/trips/{trip_id}/complete")
    fun complete(@Path("trip_id") tripId: Long, @Body request: CompleteRequest): Completable

    @POST("bike/logs")
    fun postLog(@Body log: RequestApiLog): Completable
}
