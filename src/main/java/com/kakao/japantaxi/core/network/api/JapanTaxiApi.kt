package com.kakao.japantaxi.core.network.api

import com.kakao.japantaxi.data.model.CouponData
import com.kakao.japantaxi.data.model.PositionData
import com.kakao.japantaxi.data.model.ServiceAvailabilityData
import com.kakao.japantaxi.data.model.TranslationResponse
import com.kakao.japantaxi.data.model.booking.BookingBody
import com.kakao.japantaxi.data.model.booking.BookingData
import com.kakao.japantaxi.data.model.booking.BookingHistoryData
import com.kakao.japantaxi.data.model.booking.BookingResponse
import com.kakao.japantaxi.data.model.policy.PolicyData
import com.kakao.japantaxi.data.remote.model.Geocoding
import com.kakao.japantaxi.data.remote.model.Journey
import com.kakao.japantaxi.data.remote.model.PlaceResult
import com.kakao.japantaxi.data.remote.model.SearchData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Japan taxi server, reached through the gateway.
 */
interface JapanTaxiApi {

    @GET("japantaxi/available")
    suspend fun getServiceAvailability(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): ServiceAvailabilityData

    @GET("japantaxi/geocoding")
    suspend fun getGeocoding(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): Geocoding

    /** The text in Japanese, to show or play to the driver; none where it can't be translated. */
    @GET("japantaxi/translation")
    suspend fun translate(@Query("query") query: String): TranslationResponse

    /** Places whose name or address holds the words, the nearest to the position first. */
    @GET("japantaxi/search")
    suspend fun search(
        @Query("query") query: String,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?
    ): SearchData

    /** A place by its id; its status tells whether the place is still known. */
    @GET("japantaxi/places/{place_id}")
    suspend fun getPlace(@Path("place_id") placeId: String): PlaceResult

    /** The rules of a ride from the position: fees, cancel reasons, claims and the gates there. */
    @GET("japantaxi/policy")
    suspend fun getPolicy(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): PolicyData

    @GET("japantaxi/journey")
    suspend fun getJourney(
        @Query("pickup_lat") pickupLatitude: Double,
        @Query("pickup_lng") pickupLongitude: Double,
        @Query("dropoff_lat") dropOffLatitude: Double,
        @Query("dropoff_lng") dropOffLongitude: Double
    ): Journey

    @POST("japantaxi/bookings")
    suspend fun postBooking(@Body body: BookingBody): BookingResponse

    @GET("japantaxi/bookings/{booking_srl}")
    suspend fun getBooking(@Path("booking_srl") bookingSrl: Long): BookingData

    /** Calls again for a booking no taxi took; answers the new booking. */
    /** Where the booking's taxi is, while the company tells it (none before a taxi is assigned). */
    @GET("japantaxi/bookings/{booking_srl}/position")
    suspend fun getPosition(@Path("booking_srl") bookingSrl: Long): PositionData

    @POST("japantaxi/bookings/{booking_srl}/retry")
    suspend fun retryBooking(@Path("booking_srl") bookingSrl: Long): BookingResponse

    /** The rider confirms the ride ended. */
    @POST("japantaxi/bookings/{booking_srl}/complete")
    suspend fun completeBooking(@Path("booking_srl") bookingSrl: Long): BookingData

    /** The rider cancels, with the reason picked (its srl) and the words typed for it, if any. */
    @DELETE("japantaxi/bookings/{booking_srl}")
    suspend fun deleteBooking(
        @Path("booking_srl") bookingSrl: Long,
        @Query("reason_srl") reasonSrl: Long?,
        @Query("reason") reason: String?
    ): BookingData

    /** The rider's claim about a ride: the question answered and the answers picked (their srls, comma separated). */
    @POST("japantaxi/bookings/{booking_srl}/claims")
    suspend fun postClaim(
        @Path("booking_srl") bookingSrl: Long,
        @Query("question_srl") questionSrl: Long,
        @Query("answer_srls") answerSrls: String
    )

    /** The rider's coupons as they apply to the amount. */
    @GET("japantaxi/coupons")
    suspend fun getCoupons(@Query("amount") amount: Long): List<CouponData>

    /** Enters a coupon code. */
    @POST("japantaxi/coupons")
    suspend fun postCoupon(@Query("code") code: String)

    /** The ended bookings before the one given (the newest without one), newest first. */
    @GET("japantaxi/histories")
    suspend fun getHistories(@Query("last_booking_srl") lastBookingSrl: Long?): List<BookingHistoryData>

    @DELETE("japantaxi/histories/{booking_srl}")
    suspend fun deleteHistory(@Path("booking_srl") bookingSrl: Long)
}
