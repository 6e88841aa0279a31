/*
 * Declares the Retrofit calls of the car sharing backend: properties, verification checks,
 * bookings with their cancel and return steps, stations, cars, fares, photos, logs and car
 * control. Paths have no leading slash, so Retrofit appends them to the base URL's path. Booking
 * calls put the id in the booking_id path segment and car calls use car_id. Several car and
 * station calls accept a nullable end station id. Suspend calls that return nothing report their
 * outcome only through the HTTP status, because a non-2xx reply makes Retrofit throw.
 */
package app.sharing.api

import com.kakao.rentcar.sharing.data.entity.BleResultLogDTO
import com.kakao.rentcar.sharing.data.entity.BookingCancellationVO
import com.kakao.rentcar.sharing.data.entity.BookingVO
import com.kakao.rentcar.sharing.data.entity.CancelBookingDTO
import com.kakao.rentcar.sharing.data.entity.CancelInfoVO
import com.kakao.rentcar.sharing.data.entity.CarDetailVO
import com.kakao.rentcar.sharing.data.entity.VelvoTixVO
import com.kakao.rentcar.sharing.data.entity.ConfirmBookingVO
import com.kakao.rentcar.sharing.data.entity.ContractVO
import com.kakao.rentcar.sharing.data.entity.ControlDTO
import com.kakao.rentcar.sharing.data.entity.ControlResponseVO
import com.kakao.rentcar.sharing.data.entity.CreateBookingDTO
import com.kakao.rentcar.sharing.data.entity.DriverAddressDTO
import com.kakao.rentcar.sharing.data.entity.FareVO
import com.kakao.rentcar.sharing.data.entity.PhotoUploadUrlVO
import com.kakao.rentcar.sharing.data.entity.PropertiesVO
import com.kakao.rentcar.sharing.data.entity.ReturnCarResultVO
import com.kakao.rentcar.sharing.data.entity.ReturnRequestDTO
import com.kakao.rentcar.sharing.data.entity.ReturnableCarStateVO
import com.kakao.rentcar.sharing.data.entity.ReturnableStationsVO
import com.kakao.rentcar.sharing.data.entity.SendEntryHomeLogDTO
import com.kakao.rentcar.sharing.data.entity.SendPhotoUrlsDTO
import com.kakao.rentcar.sharing.data.entity.SharingPointsVO
import com.kakao.rentcar.sharing.data.entity.StationCarInfoVO
import com.kakao.rentcar.sharing.data.entity.StationDirectionGuideVO
import com.kakao.rentcar.sharing.data.entity.StationVO
import com.kakao.rentcar.sharing.data.entity.UpdateFenteViaDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SharingApi {
    @GET("car-sharing/v1/properties")
    suspend fun getProperties(): PropertiesVO

    /**
     * Each verify call names its check in the last path segment. No body is read, so success means
     * a 2xx reply.
     */
    @GET("car-sharing/v1/verify/DRIVER_FACE")
    suspend fun verifyDriverFace()

    @GET("car-sharing/v1/verify/DEVICE_AUTH")
    suspend fun verifyDeviceAuth()

    @GET("car-sharing/v1/verify/IDENTITY")
    suspend fun verifyIdentity()

    @GET("car-sharing/v1/verify/DRIVER_LICENSE")
    suspend fun verifyDriverLicense()

    @POST("car-sharing/v1/address")
    suspend fun registerAddress(@Body driverAddressDTO: DriverAddressDTO)

    /**
     * Creates a booking from a CreateBookingDTO, and getBooking reads the same BookingVO shape
     * back by id.
     */
    @POST("car-sharing/v1/bookings")
    suspend fun createBooking(@Body createBookingDTO: CreateBookingDTO): BookingVO

    @GET("car-sharing/v1/bookings/{booking_id}")
    suspend fun getBooking(@Path("booking_id") bookingId: String): BookingVO

    /**
     * Reads the return result from the same path that requestCarReturn writes to with PUT, and
     * both calls yield ReturnCarResultVO.
     */
    @GET("car-sharing/v1/bookings/{booking_id}/return")
    suspend fun getReturnCarResult(@Path("booking_id") bookingId: String): ReturnCarResultVO

    /**
     * GET fetches CancelInfoVO from the same path that cancelBooking below uses to PUT a
     * CancelBookingDTO.
     */
    @GET("car-sharing/v1/bookings/{booking_id}/cancel")
    suspend fun getCancelInfo(@Path("booking_id") bookingId: String): CancelInfoVO

    @PUT("car-sharing/v1/bookings/{booking_id}/cancel")
    suspend fun cancelBooking(
        @Path("booking_id") bookingId: String,
        @Body cancelBookingDTO: CancelBookingDTO
    ): BookingCancellationVO

    /**
     * Sends the centre point and the two corners of the visible box. A null fenteViaId drops
     * end_station_id from the query, and isSearchFenteVia is sent as true or false.
     */
    @GET("car-sharing/v2/stations")
    suspend fun getSharingPoints(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
        @Query("top_left_lat") topLeftLat: Double,
        @Query("top_left_lng") topLeftLng: Double,
        @Query("bottom_right_lat") bottomRightLat: Double,
        @Query("bottom_right_lng") bottomRightLng: Double,
        @Query("end_station_id") fenteViaId: String?,
        @Query("is_search_end_station") isSearchFenteVia: Boolean,
    ): SharingPointsVO

    /**
     * A null fenteViaId leaves end_station_id out of the request.
     */
    @GET("car-sharing/v2/stations/{station_id}/cars")
    suspend fun getStationCarInfo(
            @Path("station_id") stationId: String,
            @Query("end_station_id") fenteViaId: String?
    ): StationCarInfoVO

    /**
     * Per-station info and directions use v1, while the station list and the cars at a station use
     * v2.
     */
    @GET("car-sharing/v1/stations/{station_id}")
    suspend fun getStationInfo(@Path("station_id") stationId: String): StationVO

    @GET("car-sharing/v1/stations/{station_id}/directions")
    suspend fun getStationDirectionGuide(@Path("station_id") stationId: String): StationDirectionGuideVO

    /**
     * start_station_id is required, but end_station_id may be null and is then left out of the
     * query. getConfirmBooking and getFare follow the same pattern.
     */
    @GET("car-sharing/v1/cars/{car_id}")
    suspend fun getCarDetail(
        @Path("car_id") carId: String,
        @Query("start_station_id") startStationId: String,
        @Query("end_station_id") endStationId: String?
    ): CarDetailVO

    @GET("car-sharing/v1/cars/{car_id}/confirm-booking")
    suspend fun getConfirmBooking(
        @Path("car_id") carId: String,
        @Query("start_station_id") startStationId: String,
        @Query("end_station_id") endStationId: String?
    ): ConfirmBookingVO

    /**
     * This car overload checks return coordinates for the car against its start station, and the
     * overload below checks one point against the service region. Both succeed or fail only by
     * HTTP status.
     */
    @GET("car-sharing/v2/cars/{car_id}/check-return-region")
    suspend fun validateLocation(
        @Path("car_id") carId: String,
        @Query("return_lat") returnLat: Double,
        @Query("return_lng") returnLng: Double,
        @Query("start_station_id") startStationId: String
    )

    @GET("car-sharing/v2/region/check-service-region")
    suspend fun validateLocation(@Query("lat") lat: Double, @Query("lng") lng: Double)

    /**
     * Replaces the booking's end station, which the other calls send as end_station_id under the
     * name fenteViaId.
     */
    @PUT("car-sharing/v1/bookings/{booking_id}/end-station")
    suspend fun updateFenteVia(
        @Path("booking_id") bookingId: String,
        @Body updateFenteViaDTO: UpdateFenteViaDTO
    )

    /**
     * useMinutes is sent unchanged, so 90 produces use_minutes=90 next to the station ids.
     */
    @GET("car-sharing/v1/cars/{car_id}/fare")
    suspend fun getFare(
        @Path("car_id") carId: String,
        @Query("start_station_id") startStationId: String,
        @Query("end_station_id") endStationId: String?,
        @Query("use_minutes") useMinutes: Int
    ): FareVO

    @GET("car-sharing/v1/bookings/{booking_id}/contract")
    suspend fun getContract(@Path("booking_id") bookingId: String): ContractVO

    /**
     * Named getVelvoTix, but it is served from the car's user-guide path.
     */
    @GET("car-sharing/v1/cars/{car_id}/user-guide")
    suspend fun getVelvoTix(@Path("car_id") carId: String): VelvoTixVO

    @PUT("car-sharing/v1/bookings/{booking_id}/return")
    suspend fun requestCarReturn(
        @Path("booking_id") bookingId: String,
        @Body returnRequestDTO: ReturnRequestDTO
    ): ReturnCarResultVO

    /**
     * The returnable checks are split by subject: this v1 call reports the car's state, and the v2
     * call below lists returnable stations.
     */
    @GET("car-sharing/v1/bookings/{booking_id}/returnable/car")
    suspend fun getCarSystemCheckList(@Path("booking_id") bookingId: String): ReturnableCarStateVO

    @GET("car-sharing/v2/bookings/{booking_id}/returnable/station")
    suspend fun getReturnableStation(@Path("booking_id") bookingId: String): ReturnableStationsVO

    @POST("car-sharing/v1/face-auth-report")
    suspend fun reportFaceAuth()

    /**
     * Two calls here handle booking photos: this one returns PhotoUploadUrlVO, and sendPhotoUrls
     * posts a SendPhotoUrlsDTO to the booking's images path.
     */
    @GET("car-sharing/v1/bookings/{booking_id}/auth-upload-url")
    suspend fun getPhotoUploadUrl(@Path("booking_id") bookingId: String): PhotoUploadUrlVO

    @POST("car-sharing/v1/bookings/{booking_id}/images")
    suspend fun sendPhotoUrls(
        @Path("booking_id") bookingId: String,
        @Body sendPhotoUrlsDTO: SendPhotoUrlsDTO
    )

    /**
     * BLE results are logged per booking, while the ENTRY_HOME log below carries no booking id.
     */
    @POST("car-sharing/v1/bookings/{booking_id}/ble-log")
    suspend fun sendBleLog(
        @Path("booking_id") bookingId: String,
        @Body log: BleResultLogDTO
    )

    @POST("car-sharing/v1/log-types/ENTRY_HOME")
    suspend fun sendEntryHomeLog(@Body sendEntryHomeLogDTO: SendEntryHomeLogDTO)

    /**
     * The ControlDTO goes in the body, and the reply comes back as a ControlResponseVO instead of
     * an empty success.
     */
    @POST("car-sharing/v1/bookings/{booking_id}/car/control")
    suspend fun sendControl(
        @Path("booking_id") bookingId: String,
        @Body control: ControlDTO
    ): ControlResponseVO
}
