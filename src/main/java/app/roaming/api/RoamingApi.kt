/*
 * Declares the roaming service's Retrofit endpoints as suspend functions, covering region lookups,
 * trip estimates, and the booking lifecycle from creation to cancellation, extension, sharing,
 * driver tracking and claims. Calls that return a DTO have the body parsed for them and throw on a
 * non-2xx status. Calls that return Response<Unit> leave the status check to the caller.
 * Coordinates are sent as strings, except for the recommendation lookup, which sends doubles.
 */
package app.roaming.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import com.kakao.galnemex.data.model.remote.CountryDto
import com.kakao.galnemex.data.model.remote.LocationLogDto
import com.kakao.galnemex.data.model.remote.PolicyResponseDto
import com.kakao.galnemex.data.model.remote.PositionResponseDto
import com.kakao.galnemex.data.model.remote.ProductsDto
import com.kakao.galnemex.data.model.remote.PublicLinkDto
import com.kakao.galnemex.data.model.remote.RegionDto
import com.kakao.galnemex.data.model.remote.ServiceAvailabilityDto
import com.kakao.galnemex.data.model.remote.ZoneTypeDto
import com.kakao.galnemex.data.model.remote.booking.BookingDetailDto
import com.kakao.galnemex.data.model.remote.booking.BookingExtensionsRequestDto
import com.kakao.galnemex.data.model.remote.booking.BookingRequestDto
import com.kakao.galnemex.data.model.remote.booking.BookingResponseDto
import com.kakao.galnemex.data.model.remote.recommendation.RecommendationResponseDto

import retrofit2.Response

interface RoamingApi {

    @GET("roaming/regions/zone")
    suspend fun getZoneType(
        @Query("product_code") productCode: String,
        @Query("region_srl") regionSrl: Long,
        @Query("lat") pickUpLat: String,
        @Query("lng") pickUpLng: String,
    ): ZoneTypeDto

    @GET("roaming/regions")
    suspend fun getServiceRegions(
        @Query("product_code") productCode: String,
    ): List<RegionDto>

    @GET("roaming/available")
    suspend fun getServiceAvailability(
        @Query("country_code") countryCode: String,
        @Query("product_code") productCode: String,
        @Query("region_srl") regionSrl: Long,
        @Query("lat") lat: String,
        @Query("lng") lng: String,
    ): ServiceAvailabilityDto

    @GET("roaming/policies")
    suspend fun getPolicies(
        @Query("country_code") countryCode: String,
        @Query("product_code") productCode: String,
        @Query("region_srl") regionSrl: Long,
    ): List<PolicyResponseDto>

    /**
     * Requests estimates for one trip. Pickup and dropoff each send coordinates, a search keyword
     * and a place id, plus passenger and car-seat counts. All seventeen parameters are non-null,
     * so each one appears on every request.
     */
    @GET("roaming/estimates")
    suspend fun getProducts(
        @Query("country_code") countryCode: String,
        @Query("product_code") productCode: String,
        @Query("region_srl") regionSrl: Long,
        @Query("pickup_lat") pickUpLat: String,
        @Query("pickup_lng") pickUpLng: String,
        @Query("pickup_search_keyword") pickUpSearchKeyword: String,
        @Query("pickup_place_id") pickUpPlaceId: String,
        @Query("dropoff_lat") dropOffLat: String,
        @Query("dropoff_lng") dropOffLng: String,
        @Query("dropoff_search_keyword") dropOffSearchKeyword: String,
        @Query("dropoff_place_id") dropOffPlaceId: String,
        @Query("adult_count") adultCount: Int,
        @Query("infant_count") infantCount: Int,
        @Query("car_seat_medium") carSeatMedium: Int,
        @Query("car_seat_small") carSeatSmall: Int,
        @Query("booking_dt") bookingDt: String,
        @Query("rider_location_country_code") riderLocationCountryCode: String,
    ): List<ProductsDto>

    @POST("roaming/bookings")
    suspend fun postBooking(
        @Body bookingRequest: BookingRequestDto,
    ): BookingResponseDto

    @GET("roaming/bookings/{booking_srl}")
    suspend fun getBooking(
        @Path("booking_srl") bookingSrl: Long
    ): BookingDetailDto

    /**
     * Retrofit leaves out a query parameter whose value is null, so reasonSrl and contents are
     * optional. The Response wrapper lets callers read the status instead of catching an
     * exception.
     */
    @DELETE("roaming/bookings/{booking_srl}")
    suspend fun deleteBooking(
        @Path("booking_srl") bookingSrl: Long,
        @Query("reason_srl") reasonSrl: String?,
        @Query("contents") contents: String?,
    ): Response<Unit>

    /**
     * Returns Response<Unit>, so no body is parsed and success is judged from the status code.
     */
    @PUT("roaming/bookings/{booking_srl}/extensions")
    suspend fun putBookingExtensions(
        @Path("booking_srl") bookingSrl: Long,
        @Body bookingExtensionsRequest: BookingExtensionsRequestDto,
    ): Response<Unit>

    @GET("roaming/bookings/{booking_srl}/public_link")
    suspend fun getPublicLink(
        @Path("booking_srl") bookingSrl: Long
    ): PublicLinkDto

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. The list becomes one pair per id, so [a, b] gives
     * exclude_place_ids=a&exclude_place_ids=b.
     */
    @GET("/roaming/places/recommendation")
    suspend fun getRecommendation(
        @Query("country_code") countryCode: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("exclude_place_ids") excludePlaceIds: List<String>,
    ): RecommendationResponseDto

    @GET("roaming/country")
    suspend fun getCountry(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
    ): CountryDto

    @GET("roaming/bookings/{booking_srl}/driver")
    suspend fun getDriverLocation(
        @Path("booking_srl") bookingSrl: Long
    ): PositionResponseDto

    /**
     * Each answer id becomes its own answer_srl[] query pair, so [3, 7] sends two pairs with the
     * same name.
     */
    @POST("roaming/bookings/{booking_srl}/claim")
    suspend fun postReportBooking(
        @Path("booking_srl") bookingSrl: Long,
        @Query("question_srl") questionSrl: Long,
        @Query("answer_srl[]") answerSrlList: List<Long>,
    ): Response<Unit>

    /**
     * With no declared return type, the function returns Unit and Retrofit discards the response
     * body. A non-2xx status still throws.
     */
    @POST("roaming/location_log")
    suspend fun initialLocationLog(
        @Body locationLogBody: LocationLogDto
    )
}
