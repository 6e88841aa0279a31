/*
 * Retrofit declarations for the roaming ride service, covering the booking lifecycle, pricing, map
 * data and in-booking chat. Every call is a suspend function, so it must run inside a coroutine;
 * nullable return types admit a null body, and Unit-returning calls only report success or throw
 * on failure. Nullable query arguments are left out of the URL when null, and list or array
 * arguments become one repeated query parameter per element. Paths resolve relative to the base
 * URL except recommendation, whose leading slash resolves from the host root.
 */
package roaming.api

import com.kakao.splyt.data.model.remote.BannerDto
import com.kakao.splyt.data.model.remote.BookingBodyDto
import com.kakao.splyt.data.model.remote.CatalogDto
import com.kakao.splyt.data.model.remote.CommonAttrsDto
import com.kakao.splyt.data.model.remote.CouponDTO
import com.kakao.splyt.data.model.remote.DriverPositionDto
import com.kakao.splyt.data.model.remote.GuideDto
import com.kakao.splyt.data.model.remote.LocationLogDto
import com.kakao.splyt.data.model.remote.NearbyDriverDto
import com.kakao.splyt.data.model.remote.PredefinedLocationsDto
import com.kakao.splyt.data.model.remote.PredefinedZonesDto
import com.kakao.splyt.data.model.remote.RouteAvailabilityDto
import com.kakao.splyt.data.model.remote.ServicePolicyDto
import com.kakao.splyt.data.model.remote.booking.BookingDataDto
import com.kakao.splyt.data.model.remote.booking.BookingResponseDto
import com.kakao.splyt.data.model.remote.chat.MessageDto
import com.kakao.splyt.data.model.remote.recommendation.RecommendationResponseDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each method maps to exactly one HTTP endpoint; Retrofit builds the implementation and supplies
 * the base URL and DTO conversion.
 */
interface RoamingBookingApi {

    /**
     * Reads one booking by its numeric id placed in the path; the same id keys the chat, cancel,
     * retry, driver position and claim endpoints below.
     */
    @GET("roaming/bookings/{id}")
    suspend fun getBooking(
        @Path("id") id: Long
    ): BookingDataDto?

    @GET("roaming/estimates")
    suspend fun getEstimate(
        @Query("country_code") countryCode: String,
        @Query("pickup_lat") pickupLatitude: Double,
        @Query("pickup_lng") pickupLongitude: Double,
        @Query("pickup_search_keyword") pickupSearchKeyword: String,
        @Query("pickup_place_id") pickupPlaceId: String,
        @Query("pickup_place_type") pickupPlaceType: String?,
        @Query("dropoff_lat") dropOffLatitude: Double,
        @Query("dropoff_lng") dropOffLongitude: Double,
        @Query("dropoff_search_keyword") dropoffSearchKeyword: String,
        @Query("dropoff_place_id") dropoffPlaceId: String,
        @Query("dropoff_place_type") dropoffPlaceType: String?,
        @Query("use_toll_road") useTollRoad: Boolean
    ): List<CatalogDto>?

    @POST("roaming/bookings")
    suspend fun postBooking(
        @Body body: BookingBodyDto
    ): BookingResponseDto?

    @POST("roaming/location_log")
    suspend fun initialLocationLog(
        @Body locationLogBody: LocationLogDto
    )

    /**
     * Checks whether roaming service is available at a coordinate in a given country, one of
     * several lookups keyed by country code plus lat and lng.
     */
    @GET("roaming/available")
    suspend fun getAvailability(
        @Query("country_code") countryCode: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): RouteAvailabilityDto?

    @GET("roaming/drivers")
    suspend fun getDrivers(
        @Query("country_code") countryCode: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double
    ): List<NearbyDriverDto>?

    @GET("roaming/banners")
    suspend fun getBanners(
        @Query("banner_type") bannerType: String
    ): List<BannerDto>?

    @GET("roaming/coupons")
    suspend fun getCouponList(
        @Query("amount") amount: Long,
        @Query("country_code") countryCode: String,
        @Query("product_code") productCode: String,
        @Query("estimate_srl") estimateSrl: String?
    ): List<CouponDTO>?

    @GET("roaming/common_attrs")
    suspend fun getCommonAttrs(): CommonAttrsDto?

    @GET("/roaming/places/recommendation")
    suspend fun getRecommendation(
        @Query("country_code") countryCode: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("exclude_place_ids") excludePlaceIds: List<String>
    ): RecommendationResponseDto?

    @GET("roaming/guides")
    suspend fun getGuides(
        @Query("country_code") countryCode: String
    ): GuideDto?

    @GET("roaming/policies")
    suspend fun getPolicy(
        @Query("country_code") countryCode: String
    ): List<ServicePolicyDto>?

    @GET("roaming/predefined_locations")
    suspend fun predefinedLocations(
        @Query("location_type") locationType: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): List<PredefinedLocationsDto>?

    @GET("roaming/predefined_zones")
    suspend fun getPredefinedZones(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("zoom_level") zoomLevel: Int,
        @Query("country_code") countryCode: String,
        @Query("location_type") locationType: String,
    ): List<PredefinedZonesDto>?

    @GET("roaming/bookings/{id}/chat")
    suspend fun getChats(
        @Path("id") bookingId: Long,
        @Query("language") language: String
    ): List<MessageDto>?

    @POST("roaming/bookings/{booking_srl}/chat")
    suspend fun postChatText(
        @Path("booking_srl") bookingSrl: Long,
        @Query("language") language: String,
        @Query("text") text: String
    )

    /**
     * Same method and path as postChatText; the two requests differ only in their query
     * parameters, template_id here instead of language and text.
     */
    @POST("roaming/bookings/{booking_srl}/chat")
    suspend fun postChatTemplate(
        @Path("booking_srl") bookingSrl: Long,
        @Query("template_id") templateId: String
    )

    /**
     * Each URL becomes its own image_urls[] parameter, so two URLs give
     * image_urls[]=a&image_urls[]=b, and an empty array sends no such parameter at all.
     */
    @POST("roaming/bookings/{id}/chat/attachments")
    suspend fun postChatFile(
        @Path("id") bookingId: Long,
        @Query("image_urls[]") imageUrls: Array<String>
    )

    /**
     * Cancels by DELETE on the booking path; reason_srl and contents are optional and dropped from
     * the URL when null, so a cancel with neither sends only the id.
     */
    @DELETE("roaming/bookings/{id}")
    suspend fun cancelBooking(
        @Path("id") bookingId: Long,
        @Query("reason_srl") reasonId: Long?,
        @Query("contents") reason: String?
    )

    /**
     * Resubmits an existing booking by id with an empty body and returns the same response type as
     * postBooking.
     */
    @POST("roaming/bookings/{id}/retry")
    suspend fun retryBooking(
        @Path("id") bookingId: Long
    ): BookingResponseDto?

    @GET("roaming/bookings/{id}/driver")
    suspend fun getDriverPosition(
        @Path("id") bookingId: Long
    ): DriverPositionDto?

    @POST("roaming/bookings/{id}/claim")
    suspend fun postClaim(
        @Path("id") bookingId: Long,
        @Query("question_srl") questionId: Long,
        @Query("answer_srl[]") answerIds: Array<Long>
    )
}
