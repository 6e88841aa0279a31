/*
 * Declares the rental car backend's HTTP endpoints as Retrofit suspend functions. No path starts
 * with a slash, so each one resolves against the Retrofit base URL. Responses are converted into
 * the imported VO types. Functions with no return type report only success, because Retrofit
 * throws on a non-2xx status. Most booking operations take the booking id as a path segment, and
 * some reads and writes share one path, differing only by HTTP method. Four calls carry a
 * NetworkTimeout request tag with a default value.
 */
package rental.data.api

import app.network.interceptor.NetworkTimeout
import com.kakao.rentcar.rental.data.entity.AuthImageUploadVO
import com.kakao.rentcar.rental.data.entity.BookingsVO
import com.kakao.rentcar.rental.data.entity.CancelDTO
import com.kakao.rentcar.rental.data.entity.CancelInfoVO
import com.kakao.rentcar.rental.data.entity.CarSelectionLogDTO
import com.kakao.rentcar.rental.data.entity.ChangedCarInfoVO
import com.kakao.rentcar.rental.data.entity.CompleteDTO
import com.kakao.rentcar.rental.data.entity.CreateBookingsDTO
import com.kakao.rentcar.rental.data.entity.DeliveryLocationVO
import com.kakao.rentcar.rental.data.entity.ExploresVO
import com.kakao.rentcar.rental.data.entity.ExtendReturnTimeDTO
import com.kakao.rentcar.rental.data.entity.ExtendVO
import com.kakao.rentcar.rental.data.entity.FeedbackDTO
import com.kakao.rentcar.rental.data.entity.GetInventoryResponseVO
import com.kakao.rentcar.rental.data.entity.HomeVO
import com.kakao.rentcar.rental.data.entity.InventoryCarListVO
import com.kakao.rentcar.rental.data.entity.LocationInfoVO
import com.kakao.rentcar.rental.data.entity.PaymentExtraInfoVO
import com.kakao.rentcar.rental.data.entity.PropertiesVO
import com.kakao.rentcar.rental.data.entity.QuickPickupLocationsVO
import com.kakao.rentcar.rental.data.entity.RecordVO
import com.kakao.rentcar.rental.data.entity.SubmitImageUrlsDTO
import java.util.concurrent.TimeUnit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

interface RentalApi {

    @GET("rentcar/properties")
    suspend fun getProperties(): PropertiesVO

    /**
     * pickup_datetime may be null. Retrofit leaves a null query value out of the URL, so the
     * request then carries only lat and lng.
     */
    @GET("rentcar/location")
    suspend fun getLocation(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("pickup_datetime") pickup_datetime: String?,
    ): LocationInfoVO

    @GET("rentcar/home")
    suspend fun getHome(): HomeVO

    @GET("rentcar/explores")
    suspend fun getExplores(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): List<ExploresVO>

    /**
     * Returns Unit, so the outcome is carried by the status code alone: a 2xx status completes
     * normally and any other status throws HttpException.
     */
    @GET("rentcar/app_version/validate")
    suspend fun validateAppVersion()

    @GET("rentcar/v3/inventory/car_models")
    suspend fun getInventoryCarModels(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("pickup_datetime") pickup_datetime: String,
        @Query("dropoff_datetime") dropoff_datetime: String,
        @Query("driver_min_age") driver_min_age: Int,
        @Query("pickup_poi") pickup_poi: String?,
        @Query("pickup_address") pickup_address: String,
        @Query("fetch_key") fetch_key: String?,
        @Query("is_cached") is_cached: Boolean,
        @Query("referrer_app_scheme") referrer_app_scheme: String?,
        @Tag timeout: NetworkTimeout = NetworkTimeout(10, 15, 10, TimeUnit.SECONDS)
    ): GetInventoryResponseVO

    /**
     * The car model id becomes a URL-encoded path segment. This call uses the same default
     * NetworkTimeout tag as the model list.
     */
    @GET("rentcar/v3/inventory/car_models/{car_model_id}")
    suspend fun getInventoryCarList(
        @Path("car_model_id") carModelId: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("pickup_datetime") pickup_datetime: String,
        @Query("dropoff_datetime") dropoff_datetime: String,
        @Query("driver_min_age") driver_min_age: Int,
        @Query("fetch_key") fetch_key: String?,
        @Tag timeout: NetworkTimeout = NetworkTimeout(10, 15, 10, TimeUnit.SECONDS)
    ): InventoryCarListVO

    /**
     * The DTO is serialized into the request body by the Retrofit converter. This call also
     * carries the default NetworkTimeout tag.
     */
    @POST("rentcar/v3/bookings")
    suspend fun createBookings(
        @Body createBookingsDTO: CreateBookingsDTO,
        @Tag timeout: NetworkTimeout = NetworkTimeout(10, 15, 10, TimeUnit.SECONDS)
    ): BookingsVO

    @GET("rentcar/v2/bookings/{booking_id}")
    suspend fun getBookings(
        @Path("booking_id") bookingId: String
    ): BookingsVO

    /**
     * Shares its path with getCancelInfo: PUT sends the CancelDTO body, and GET reads back a
     * CancelInfoVO.
     */
    @PUT("rentcar/bookings/{booking_id}/cancel")
    suspend fun cancelBookings(
        @Path("booking_id") bookingID: String,
        @Body cancelDTO: CancelDTO,
    )

    @GET("rentcar/bookings/{booking_id}/cancel")
    suspend fun getCancelInfo(
        @Path("booking_id") bookingID: String,
        @Tag timeout: NetworkTimeout = NetworkTimeout(10, 15, 10, TimeUnit.SECONDS)
    ): CancelInfoVO

    @GET("rentcar/bookings/{booking_id}/location")
    suspend fun getDeliveryLocation(
        @Path("booking_id") bookingId: String
    ): DeliveryLocationVO

    @GET("rentcar/bookings/{booking_id}/extend")
    suspend fun getExtendInfos(
        @Path("booking_id") bookingId: String
    ): ExtendVO

    /**
     * Every query parameter here is non-null, so all nine always appear in the URL.
     */
    @GET("rentcar/v3/inventory/pay")
    suspend fun getPaymentExtraInfo(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("pickup_datetime") pickup_datetime: String,
        @Query("dropoff_datetime") dropoff_datetime: String,
        @Query("driver_min_age") driver_min_age: Int,
        @Query("car_model_id") car_model_id: String,
        @Query("car_id") car_id: String,
        @Query("partner_id") partner_id: String,
        @Query("insurance_type") insurance_type: String,
    ): PaymentExtraInfoVO

    @DELETE("rentcar/inventory/car_models/histories/all")
    suspend fun removeAllHistories()

    @PUT("rentcar/bookings/{booking_id}/extend")
    suspend fun extendReturnTime(
        @Path("booking_id") bookingId: String,
        @Body extendReturnTimeDTO: ExtendReturnTimeDTO
    )

    /**
     * The GET reads the changed-car details from the v2 path, while acceptChangedCar sends a PUT
     * with no body to the unversioned path.
     */
    @GET("rentcar/v2/bookings/{booking_id}/change")
    suspend fun getChangedCarInfo(
        @Path("booking_id") bookingId: String
    ): ChangedCarInfoVO

    @PUT("rentcar/bookings/{booking_id}/change")
    suspend fun acceptChangedCar(
        @Path("booking_id") bookingId: String
    )

    @PUT("rentcar/bookings/{booking_id}/replace")
    suspend fun requestChangeCar(
        @Path("booking_id") bookingId: String
    )

    @GET("rentcar/bookings/{booking_id}/auth_upload_url")
    suspend fun getImageUploadUrl(
        @Path("booking_id") bookingId: String
    ): AuthImageUploadVO

    @POST("rentcar/bookings/{booking_id}/images")
    suspend fun submitImages(
        @Path("booking_id") bookingId: String,
        @Body submitImageUrlsDTO: SubmitImageUrlsDTO
    )

    @PUT("rentcar/bookings/{booking_id}/complete")
    suspend fun completeBooking(
        @Path("booking_id") bookingId: String,
        @Body completeDTO: CompleteDTO
    )

    /**
     * limit is always sent. A null lastBookingId leaves last_booking_id out of the query; any
     * other value is added as given.
     */
    @GET("rentcar/records")
    suspend fun getRecords(
        @Query("limit") limit: Long,
        @Query("last_booking_id") lastBookingId: String?
    ): List<RecordVO>

    @GET("rentcar/bookings/{booking_id}/record")
    suspend fun getRecord(@Path("booking_id") bookingId: String): RecordVO

    @GET("rentcar/location/recommended_pois")
    suspend fun getQuickPickupLocation(): QuickPickupLocationsVO

    /**
     * The log type SELECT_CAR_MODEL is fixed in the path, so this function can post only that one
     * type.
     */
    @POST("rentcar/log_types/SELECT_CAR_MODEL/logs")
    suspend fun sendCarSelectionLog(@Body carSelectionLogDTO: CarSelectionLogDTO)

    @POST("rentcar/users/feedbacks")
    suspend fun sendFeedback(@Body feedback: FeedbackDTO)
}
