/*
 * Declares the Retrofit contract for a bike and kickboard rental backend. Each suspend method maps
 * to one HTTP call, and Retrofit builds the implementation at runtime from the annotations. The
 * calls cover app and user properties, home-screen data, pass tickets and subscriptions,
 * reservations and trips, devices and locks, map locations and regions, and reports and ratings.
 * The interface holds no state. Callers take trip, pass and device ids from earlier responses and
 * pass them back as path segments or query values. A method that returns a model has the response
 * body converted into it, and a suspend call throws on a non-2xx response rather than returning
 * null.
 */
package app.bike.service

import app.network.interceptor.NetworkTimeout
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import com.brisavik.newbike.data.model.AbnormalAlteLioDTO
import com.brisavik.newbike.data.model.BeepDTO
import com.brisavik.newbike.data.model.BeepStateVO
import com.brisavik.newbike.data.model.BeepVO
import com.brisavik.newbike.data.model.BikeLocationVO
import com.brisavik.newbike.data.model.CompleteAgreeDto
import com.brisavik.newbike.data.model.CompletePreCheckVO
import com.brisavik.newbike.data.model.CouponDto
import com.brisavik.newbike.data.model.CouponVO
import com.brisavik.newbike.data.model.DeviceVO
import com.brisavik.newbike.data.model.FareMessageVO
import com.brisavik.newbike.data.model.HomePassSupportVO
import com.brisavik.newbike.data.model.HomePassVO
import com.brisavik.newbike.data.model.HomeSheetAlertVO
import com.brisavik.newbike.data.model.InUseVO
import com.brisavik.newbike.data.model.KickboardDestinationRegionVO
import com.brisavik.newbike.data.model.KickboardLocationVO
import com.brisavik.newbike.data.model.KickboardRegionVO
import com.brisavik.newbike.data.model.LastTrackVO
import com.brisavik.newbike.data.model.NotFoundDTO
import com.brisavik.newbike.data.model.NoticeVO
import com.brisavik.newbike.data.model.AlteLioRatingDTO
import com.brisavik.newbike.data.model.ParkingZoneLocationVO
import com.brisavik.newbike.data.model.ParkingZoneVO
import com.brisavik.newbike.data.model.GalleNoListVO
import com.brisavik.newbike.data.model.PassPaymentDto
import com.brisavik.newbike.data.model.PassProductDetailVO
import com.brisavik.newbike.data.model.PassProductListVO
import com.brisavik.newbike.data.model.PassRefundAmountVO
import com.brisavik.newbike.data.model.PassRefundDto
import com.brisavik.newbike.data.model.PassRefundReportDto
import com.brisavik.newbike.data.model.PassRetroactiveDto
import com.brisavik.newbike.data.model.PassRetroactiveVo
import com.brisavik.newbike.data.model.PassSubscriptionDisuseDto
import com.brisavik.newbike.data.model.PassSubscriptionInformationVO
import com.brisavik.newbike.data.model.PassSubscriptionPaymentMethodDto
import com.brisavik.newbike.data.model.PointInformationVO
import com.brisavik.newbike.data.model.PropertiesRegionVO
import com.brisavik.newbike.data.model.PropertiesVO
import com.brisavik.newbike.data.model.RatingDTO
import com.brisavik.newbike.data.model.RecommendDeviceVO
import com.brisavik.newbike.data.model.RecordVO
import com.brisavik.newbike.data.model.RegionPointVO
import com.brisavik.newbike.data.model.RegionsVO
import com.brisavik.newbike.data.model.RenewSubscriptionInLastDayDto
import com.brisavik.newbike.data.model.ReportBrokenDTO
import com.brisavik.newbike.data.model.ReportNeglectDTO
import com.brisavik.newbike.data.model.ReportAlteLioDTO
import com.brisavik.newbike.data.model.ReservationCancelDto
import com.brisavik.newbike.data.model.ReservationPropertiesVo
import com.brisavik.newbike.data.model.ReservationToVerifyingDto
import com.brisavik.newbike.data.model.ReservationTripDto
import com.brisavik.newbike.data.model.ReservationTripVo
import com.brisavik.newbike.data.model.RetryRenewSubscriptionDto
import com.brisavik.newbike.data.model.SmartLockErrorLogDTO
import com.brisavik.newbike.data.model.SmartlockLockDto
import com.brisavik.newbike.data.model.SuccessBuyPassProductVo
import com.brisavik.newbike.data.model.TripCompleteBannerVO
import com.brisavik.newbike.data.model.TripCompleteDTO
import com.brisavik.newbike.data.model.TripForceCompleteDTO
import com.brisavik.newbike.data.model.TripLocationDTO
import com.brisavik.newbike.data.model.TripRequestDTO
import com.brisavik.newbike.data.model.TripStatusVo
import com.brisavik.newbike.data.model.TripVO
import com.brisavik.newbike.data.model.UserPassDetailVO
import com.brisavik.newbike.data.model.UserPassVO
import com.brisavik.newbike.data.model.UserPropertiesVO
import com.brisavik.newbike.data.model.UserSegmentVO
import com.brisavik.newbike.data.model.UserStateVO
import com.brisavik.newbike.domain.model.DeviceCodeTarget
import java.util.concurrent.TimeUnit

/**
 * Relative paths are appended to the base URL given when the Retrofit instance is built. The two
 * paths that begin with a slash, agreeWithComplete and preCheckCompleteTrip, are resolved from the
 * host root instead, so they lose any path segment the base URL carries.
 */
interface BikeApi {
    @GET("bike/v2/properties")
    suspend fun properties(): PropertiesVO

    @GET("bike/me/beep")
    suspend fun getBeepState(): BeepStateVO

    /**
     * This call and getUserState both send the position as lat and lng, but they hit different
     * resources and return different models.
     */
    @GET("bike/v2/me/properties")
    suspend fun getUserProperties(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): UserPropertiesVO

    @GET("bike/me/state")
    suspend fun getUserState(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
    ): UserStateVO

    /**
     * The flag is always sent, as simple=true or simple=false, and both forms are parsed into the
     * same UserPassVO type.
     */
    @GET("bike/v2/me/pass-tickets")
    suspend fun getUserPassTickets(
        @Query("simple") simple: Boolean,
    ): UserPassVO

    @GET("bike/v2/home/pass-support")
    suspend fun getHomePassSupport(): HomePassSupportVO

    @GET("bike/v2/home/pass-tickets")
    suspend fun getHomePass(): HomePassVO

    @GET("bike/v2/home/segment")
    suspend fun getHomeUserSegment(): UserSegmentVO

    @GET("bike/v2/home/alert")
    suspend fun getHomeSheetAlert(): HomeSheetAlertVO

    /**
     * Retrofit leaves out a query parameter whose value is null. For example,
     * getHomeRecommendDevice(37.5, 127.0, null, null) sends only lat and lng.
     */
    @GET("bike/v2/home/recommend/device")
    suspend fun getHomeRecommendDevice(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("partner") partner: String?,
        @Query("device_type") deviceType: String?,
    ): RecommendDeviceVO

    @GET("bike/v2/text-banners/coords")
    suspend fun getNotice(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
    ): NoticeVO

    /**
     * Both filters are nullable and are dropped from the URL when null. Passing neither requests
     * the resource with no query at all.
     */
    @GET("bike/v2/me/pass-tickets/outdated")
    suspend fun getGalleNoList(
        @Query("since") since: String?,
        @Query("id_before") id: String?,
    ): GalleNoListVO

    /**
     * The pass id travels as a path segment here, while getPassRefundAmount sends it as the
     * user_pass_id query parameter on a fixed path.
     */
    @GET("bike/v2/me/pass-tickets/{pass_id}")
    suspend fun getUserPassDetail(
        @Path("pass_id") userPassId: String,
    ): UserPassDetailVO

    @GET("bike/v2/me/pass-tickets/refund")
    suspend fun getPassRefundAmount(
        @Query("user_pass_id") userPassId: String,
    ): PassRefundAmountVO

    // The timeout travels as a request tag so it can be applied per call
    @PUT("bike/v2/me/pass-tickets/{pass_id}/retroactive")
    suspend fun refundLastTripWithPass(
        @Path("pass_id") userPassId: String,
        @Body passRetroactiveDto: PassRetroactiveDto,
        @Tag timeout: NetworkTimeout = NetworkTimeout(10, 20, 10, TimeUnit.SECONDS),
    ): PassRetroactiveVo

    /**
     * Methods with no return type convert no body into a model. Returning without an exception is
     * their only sign of success.
     */
    @PUT("bike/v2/me/pass-tickets/subscription/disuse")
    suspend fun cancelPassSubscription(@Body passSubscriptionDisuseDto: PassSubscriptionDisuseDto)

    @PUT("bike/v2/me/pass-tickets/subscription/undo")
    suspend fun cancelPassChangeReservation()

    /**
     * This PUT has no body. Both values go in the query string, for example
     * pass_id=abc&is_immediate=false.
     */
    @PUT("bike/v2/me/pass-tickets/subscription")
    suspend fun changePassSubscription(
        @Query("pass_id") passId: String,
        @Query("is_immediate") isImmediate: Boolean,
    )

    @GET("bike/v2/me/pass-tickets/subscription")
    suspend fun getPassSubscriptionInformation(): PassSubscriptionInformationVO

    @PUT("bike/v2/me/pass-tickets/subscription/payments/methods")
    suspend fun changePassSubscriptionPaymentMethod(
        @Body passSubscriptionPaymentMethodDto: PassSubscriptionPaymentMethodDto,
    )

    @POST("bike/v2/me/pass-tickets/subscription/last-day-resume-renew")
    suspend fun renewSubscriptionInLastDay(
        @Body renewSubscriptionInLastDayDto: RenewSubscriptionInLastDayDto,
    )

    @GET("bike/v2/pass-tickets")
    suspend fun getPassProductList(): PassProductListVO

    @GET("bike/v2/pass-tickets/{pass_id}")
    suspend fun getPassProductDetail(@Path("pass_id") passId: String): PassProductDetailVO

    /**
     * The product id is part of the path and the payment details go in the JSON body. The response
     * is parsed into SuccessBuyPassProductVo.
     */
    @POST("bike/v2/pass-tickets/{pass_id}")
    suspend fun buyPassProduct(@Path("pass_id") passId: String, @Body passPaymentDto: PassPaymentDto): SuccessBuyPassProductVo

    @PUT("bike/v2/me/pass-tickets/subscription/resume")
    suspend fun resumeOriginalSubscription()

    @POST("bike/v2/me/pass-tickets/subscription/renew/retry")
    suspend fun retryRenewSubscription(@Body retryRenewSubscriptionDto: RetryRenewSubscriptionDto)

    @POST("bike/v2/me/pass-tickets/reports/refund")
    suspend fun reportRefundReason(@Body passRefundReportDto: PassRefundReportDto)

    @PUT("bike/v2/me/pass-tickets/refund")
    suspend fun refundPass(
        @Body passRefundDto: PassRefundDto,
    )

    /**
     * The reservation flow uses these ids. createReservation returns a ReservationTripVo, whose
     * trip id is later passed to cancelReservation, changeReservationToVerifying and
     * getReservation.
     */
    @POST("bike/v2/trips/reservations")
    suspend fun createReservation(@Body reservationTripDto: ReservationTripDto): ReservationTripVo

    @PUT("bike/v2/trips/{trip_id}/reservations/cancel")
    suspend fun cancelReservation(
        @Path("trip_id") tripId: String,
        @Body reservationCancelDto: ReservationCancelDto,
    )

    /**
     * Unlike the other reservation calls, this one answers with a TripVO, so the result is handled
     * as a trip rather than as a reservation.
     */
    @PUT("bike/v2/trips/{trip_id}/reservations/verified")
    suspend fun changeReservationToVerifying(
        @Path("trip_id") tripId: String,
        @Body reservationToVerifyingDto: ReservationToVerifyingDto,
    ): TripVO

    /**
     * Reads one reservation and sends the caller's current position with it.
     */
    @GET("bike/v2/trips/{trip_id}/reservations")
    suspend fun getReservation(
        @Path("trip_id") tripId: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
    ): ReservationTripVo

    @GET("bike/v2/reservations")
    suspend fun getReservationProperties(): ReservationPropertiesVo

    /**
     * Two lookups share the point_info resource name and the PointInformationVO result. This one
     * is keyed by an optional partner and a position, while getTripPointInformation is keyed by a
     * trip id.
     */
    @GET("bike/v2/location/point_info")
    suspend fun getPointInformation(
        @Query("partner") partner: String?,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): PointInformationVO

    @GET("bike/v2/trips/{trip_id}/point_info")
    suspend fun getTripPointInformation(
        @Path("trip_id") tripId: String,
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): PointInformationVO

    /**
     * This is the only v3 path in the interface. The other trip reads use v2.
     */
    @GET("bike/v3/trips/{trip_id}/record")
    suspend fun getRecord(
        @Path("trip_id") tripId: String,
    ): RecordVO

    @GET("bike/v2/trips/{trip_id}/status")
    suspend fun getTripStatus(
        @Path("trip_id") tripId: String,
    ): TripStatusVo

    @GET("bike/v2/trips/{trip_id}")
    suspend fun getTrip(
        @Path("trip_id") tripId: String,
    ): TripVO

    @GET("bike/v2/trips/{trip_id}/banner")
    suspend fun getTripCompleteBanner(
        @Path("trip_id") tripId: String,
    ): TripCompleteBannerVO

    @GET("bike/v2/trips/{trip_id}/fares")
    suspend fun getTripFareMessage(
        @Path("trip_id") tripId: String,
    ): FareMessageVO

    /**
     * This path and several others below, such as the fail/unlock, force_complete, rating and
     * last-tracks calls, have no version segment. Changing a version prefix therefore has to be
     * done per method.
     */
    @PUT("bike/trips/{trip_id}/penalty/cancel")
    suspend fun putTripPenaltyCancel(@Path("trip_id") tripId: String)

    /**
     * The leading slash makes this path absolute.
     */
    @PUT("/bike/v2/trips/{trip_id}/complete/agree")
    suspend fun agreeWithComplete(
        @Path("trip_id") tripId: String,
        @Body completeAgreeDto: CompleteAgreeDto,
    )

    @GET("bike/v2/trips/in_use")
    suspend fun getInUseTrip(): InUseVO

    /**
     * Starts a trip from the request body and returns the trip as a TripVO.
     */
    @POST("bike/v2/trips")
    suspend fun postTrips(@Body dto: TripRequestDTO): TripVO

    /**
     * Posts a location for an existing trip and answers with a TripVO.
     */
    @POST("bike/v2/trips/{trip_id}/location")
    suspend fun postTripLocation(
        @Path("trip_id") tripId: String,
        @Body tripLocationDTO: TripLocationDTO,
    ): TripVO

    /**
     * requested_complete_method defaults to null, so it is left out of the query unless the caller
     * supplies it. The path is absolute.
     */
    @GET("/bike/v2/trips/{trip_id}/complete/pre_check")
    suspend fun preCheckCompleteTrip(
        @Path("trip_id") tripId: String,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("requested_complete_method") requestedCompleteMethod: String? = null
    ): CompletePreCheckVO

    /**
     * The body is a TripCompleteDTO even though the parameter is named tripForceCompleteDTO.
     * putTripForceComplete uses a separate path and a TripForceCompleteDTO body.
     */
    @PUT("bike/v2/trips/{trip_id}/complete")
    suspend fun putTripComplete(
        @Path("trip_id") tripId: String,
        @Body tripForceCompleteDTO: TripCompleteDTO,
    )

    /**
     * This overload of reportBroken files the report under a trip. The one-argument overload below
     * posts the same ReportBrokenDTO to a general reports path, so the argument list decides which
     * endpoint is hit.
     */
    @POST("bike/v2/trips/{trip_id}/reports/repair")
    suspend fun reportBroken(
        @Path("trip_id") tripId: String,
        @Body dto: ReportBrokenDTO,
    )

    @POST("bike/v2/trips/{trip_id}/parking/images")
    suspend fun postParkingPhotos(
        @Path("trip_id") tripId: String,
        @Body dto: ReportAlteLioDTO,
    )

    /**
     * The three pause calls differ only in the last path segment and each answers with a TripVO.
     */
    @PUT("bike/v2/trips/{trip_id}/pause_ready")
    suspend fun putTripPauseReady(
        @Path("trip_id") tripId: String,
    ): TripVO

    @PUT("bike/v2/trips/{trip_id}/pause_start")
    suspend fun putTripPauseStart(
        @Path("trip_id") tripId: String,
    ): TripVO

    @PUT("bike/v2/trips/{trip_id}/pause_cancel")
    suspend fun putTripPauseCancel(
        @Path("trip_id") tripId: String,
    ): TripVO

    @PUT("bike/v2/trips/{trip_id}/unlocked")
    suspend fun putTripUnlocked(
        @Path("trip_id") tripId: String,
    ): TripVO

    /**
     * Looks up a device by code. target is an enum value converted to a string by Retrofit. lat,
     * lng and is_qrcode are nullable and are dropped when null, so only code and target are always
     * sent.
     */
    @GET("bike/v2/devices")
    suspend fun getDeviceByCode(
        @Query("code") code: String,
        @Query("target") target: DeviceCodeTarget,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("is_qrcode") isQrCode: Boolean?,
    ): DeviceVO

    @GET("bike/v2/devices/{id}")
    suspend fun getDeviceById(
        @Path("id") id: String,
        @Query("partner") partner: String?,
    ): DeviceVO

    /**
     * Reports a device as not found and sends the details in the body.
     */
    @POST("bike/v2/devices/{id}/not_found")
    suspend fun reportDeviceNotFound(
        @Path("id") deviceId: String,
        @Body notFound: NotFoundDTO,
    )

    /**
     * getParkingZoneList and getBikeLocation call the same endpoint and differ in their defaults
     * and result types. For example, getParkingZoneList(tl, br) sends device_types=NONE and
     * use_parking_zone=true. getBikeLocation requires device_types and defaults use_parking_zone
     * to false.
     */
    @GET("bike/v2/location")
    suspend fun getParkingZoneList(
        @Query("top_left") topLeft: String,
        @Query("bottom_right") bottomRight: String,
        @Query("device_types") deviceType: String = "NONE",
        @Query("use_parking_zone") useParkingZone: Boolean = true,
    ): ParkingZoneLocationVO

    @GET("bike/v2/location")
    suspend fun getBikeLocation(
        @Query("top_left") topLeft: String,
        @Query("bottom_right") bottomRight: String,
        @Query("device_types") deviceType: String,
        @Query("use_parking_zone") useParkingZone: Boolean = false,
    ): BikeLocationVO

    /**
     * The response is read as a JSON array into a list, and both flags are always sent.
     */
    @GET("bike/v2/regions")
    suspend fun getBikeRegions(
        @Query("include_interior") includeInterior: Boolean,
        @Query("include_exterior") includeExterior: Boolean,
    ): List<PropertiesRegionVO>

    @GET("bike/parking-zones/{id}")
    suspend fun getParkingZoneInformation(
        @Path("id") id: String,
    ): ParkingZoneVO

    /**
     * These calls use unversioned trip paths. fail/unlock takes no body, and force_complete takes
     * a TripForceCompleteDTO.
     */
    @PUT("bike/trips/{trip_id}/fail/unlock")
    suspend fun putTripFailUnlock(
        @Path("trip_id") tripId: String,
    )

    @PUT("bike/trips/{trip_id}/force_complete")
    suspend fun putTripForceComplete(
        @Path("trip_id") tripId: String,
        @Body tripForceCompleteDTO: TripForceCompleteDTO,
    )

    /**
     * Sends a lock command for a device, with the lock details in the body. Only a 2xx response
     * counts as success.
     */
    @POST("bike/v2/devices/{id}/lock")
    suspend fun lock(
        @Path("id") deviceId: String,
        @Body smartLockLockDto: SmartlockLockDto,
    )

    @POST("bike/devices/{id}/unlock_open_unavailable_device")
    suspend fun unLockOpenUnavailableDevice(@Path("id") id: String)

    /**
     * postBeep returns a BeepVO. A failed beep is reported separately through reportBeepFail,
     * which uses PUT and a different path parameter name.
     */
    @POST("bike/v2/devices/{id}/beep")
    suspend fun postBeep(
        @Path("id") deviceId: String,
        @Body beepDTO: BeepDTO,
    ): BeepVO

    @PUT("bike/v2/devices/{device_id}/beep/failed")
    suspend fun reportBeepFail(@Path("device_id") deviceId: String)

    @POST("bike/v2/reports/categories/neglect")
    suspend fun reportNeglect(@Body dto: ReportNeglectDTO)

    @POST("bike/v2/reports/categories/repair")
    suspend fun reportBroken(@Body dto: ReportBrokenDTO)

    /**
     * Uploads smart-lock error logs as one JSON body to an unversioned path.
     */
    @POST("bike/logs")
    suspend fun postSmartLockErrorLogs(@Body logDTO: SmartLockErrorLogDTO)

    @POST("bike/trips/{trip_id}/rating")
    suspend fun postRating(
        @Path("trip_id") tripId: String,
        @Body dto: RatingDTO,
    )

    /**
     * partner is non-null here, so unlike getDeviceById it is always present in the query.
     */
    @GET("bike/devices/{id}/last-tracks")
    suspend fun getLastTrack(
        @Path("id") id: String,
        @Query("partner") partner: String,
    ): LastTrackVO

    /**
     * Although this is a POST, the response body is parsed as a list of CouponVO.
     */
    @POST("bike/coupons")
    suspend fun coupons(@Body coupon: CouponDto): List<CouponVO>

    /**
     * The kickboard map calls always require a partner. The two location lookups send the same
     * corner strings used by the bike location calls.
     */
    @GET("bike/v2/kickboard/location")
    suspend fun getKickboardLocation(
        @Query("partner") partner: String,
        @Query("top_left") topLeft: String,
        @Query("bottom_right") bottomRight: String,
    ): KickboardLocationVO

    @GET("bike/v2/kickboard/destination_areas")
    suspend fun getKickboardDestinationRegions(
        @Query("partner") partner: String,
        @Query("top_left") topLeft: String,
        @Query("bottom_right") bottomRight: String,
    ): KickboardDestinationRegionVO

    /**
     * All three flags are always sent as true or false, and the response is read as a list.
     */
    @GET("bike/v2/kickboard/areas")
    suspend fun getKickboardRegions(
        @Query("partner") partnerName: String,
        @Query("include_paid_out_bound") includePaidOutBound: Boolean,
        @Query("include_interior") includeInterior: Boolean,
        @Query("include_exterior") includeExterior: Boolean,
    ): List<KickboardRegionVO>

    /**
     * Fetches fare text for a device by code and partner, and reuses the FareMessageVO model of
     * getTripFareMessage.
     */
    @GET("bike/v2/devices/fares")
    suspend fun getDeviceFareMessage(
        @Query("code") code: String,
        @Query("partner") partner: String,
    ): FareMessageVO

    /**
     * getRegionId and getRegionPoint send the same request to the same endpoint. They differ only
     * in the model the body is converted into, so both must stay in step with one response shape.
     */
    @GET("bike/regions/point")
    suspend fun getRegionId(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
    ): RegionsVO

    @GET("bike/regions/point")
    suspend fun getRegionPoint(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): RegionPointVO

    /**
     * These two parking-image calls only post a body and return no model.
     */
    @POST("bike/v2/parking/images/report")
    suspend fun reportAbnormalAlteLio(
        @Body abnormalAlteLioDTO: AbnormalAlteLioDTO,
    )

    @POST("bike/v2/parking/images/rate")
    suspend fun sendAlteLioRating(
        @Body alteLioRatingDTO: AlteLioRatingDTO,
    )
}
