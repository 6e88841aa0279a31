/*
 * Declares the taxi app's HTTP endpoints as a Retrofit interface whose suspend functions map to
 * requests against the service's base URL, with annotations placing each argument in the path, the
 * query string, a form-encoded body or a converter-serialized body. Most endpoints are keyed by a
 * call id substituted into the URL path, while dispatch-pool, route and ride-item lookups are
 * keyed by origin and destination coordinates. Retrofit leaves null @Query and @Field arguments
 * out of the request and repeats the key once per element for list arguments. Functions returning
 * Unit discard the response body, and a non-2xx response surfaces as an exception from the suspend
 * call; getCallLog's path starts with a slash, so Retrofit resolves it against the host root and
 * drops any path in the base URL.
 */
package app.taxi

import app.pet.PetRegisterResponse
import app.pet.PetsList
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.kakao.taxi.model.AdsPoiResponse
import com.kakao.taxi.model.AppointedReservationDispatchAble
import com.kakao.taxi.model.AppointedReservationDispatchPools
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationQRCodeData
import com.kakao.taxi.model.BlueWaitOptions
import com.kakao.taxi.model.CallDispatchingFail
import com.kakao.taxi.model.CallLog
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.model.ChangeMultiRouteOption
import com.kakao.taxi.model.ChatMessage
import com.kakao.taxi.model.CommissionReport
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.CreateCallRequest
import com.kakao.taxi.model.DriverRatingAttributesDto
import com.kakao.taxi.model.FailOptionEvent
import com.kakao.taxi.model.FrequentLocation
import com.kakao.taxi.model.LatLongItem
import com.kakao.taxi.model.MultiRouteFare
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.OnGoingCall
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.Popup
import com.kakao.taxi.model.PromotionBanners
import com.kakao.taxi.model.RegionInfo
import com.kakao.taxi.model.RessuringMessage
import com.kakao.taxi.model.RestrictedPhone
import com.kakao.taxi.model.RideItems
import com.kakao.taxi.model.RouteInfo
import com.kakao.taxi.model.SafeReturn
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiEmergencyDto
import com.kakao.taxi.model.TaxiItemRecommendations
import com.kakao.taxi.model.TaxiMultiRouteRideItemV2
import java.util.ArrayList

interface TaxiCallApi {
    /**
     * Reads the commission report for one call; sendCommissionReport below posts to the same URL.
     */
    @GET("taxi/calls/{id}/commission_report")
    suspend fun getCommissionReport(
        @Path("id")callId: String) : CommissionReport

    @FormUrlEncoded
    @POST("taxi/calls/{id}/commission_report")
    suspend fun sendCommissionReport(
        @Path("id")callId: String,
        @Field("reason")reason: String)

    /**
     * origin and destination are sent as opaque strings whose format callers decide. Each waypoint
     * becomes its own waypoint[] pair, so the default empty list sends none and ["a","b"] sends
     * waypoint[]=a&waypoint[]=b; path is sent as true or false.
     */
    @GET("taxi/route/car")
    suspend fun routeCar(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("call_id") callId: String,
        @Query("path") path: Boolean,
        @Query("waypoint[]") waypoint: ArrayList<String> = arrayListOf()) : RouteInfo

    /**
     * A null driverIds or groupIds is left out of the query entirely; a non-null list expands to
     * one pair per element, e.g. [3, 7] gives driver_ids[]=3&driver_ids[]=7.
     */
    @GET("taxi/v1/dispatch-pools/region")
    suspend fun getDispatchAble(
        @Query("ride_item_type") rideItemType: String,
        @Query("driver_ids[]") driverIds: List<Int>?,
        @Query("group_id") groupIds: Int?,
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destLat: Double,
        @Query("destination_lng") destLng: Double
    ) : AppointedReservationDispatchAble

    /**
     * Unlike getDispatchAble, this repeats the plain keys driver_ids and group_ids, without
     * brackets, once per list element, and both lists may be null to omit them.
     */
    @GET("taxi/v1/dispatch-pools")
    suspend fun getDispatchPools(
        @Query("ride_item_type") rideItemType: String,
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destLat: Double,
        @Query("destination_lng") destLng: Double,
        @Query("driver_ids") driverIds: List<Int>?,
        @Query("group_ids") groupIds: List<Int>?
    ): AppointedReservationDispatchPools

    /**
     * Looks up drivers by car number within the pool for the given ride item type and trip
     * coordinates.
     */
    @GET("taxi/v1/dispatch-pools/drivers")
    suspend fun getDispatchPoolsDrivers(
        @Query("ride_item_type") rideItemType: String,
        @Query("car_number") carNumber: String,
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destLat: Double,
        @Query("destination_lng") destLng: Double
    ): List<AppointedReservationDriver>

    /**
     * Both values are required; encodeId passes through unchanged apart from URL encoding.
     */
    @GET("taxi/v1/dispatch-pools/qr-scan")
    suspend fun getQRScan(
        @Query("dispatch_pool_type") dispatchPoolType: String,
        @Query("encoded_id") encodeId: String) : AppointedReservationQRCodeData

    //콜 취소
    @FormUrlEncoded
    @PUT("taxi/v2/calls/{id}/stop")
    suspend fun cancelCallV2(
        @Path("id")id:String,
        @Field("reason") reason: String?,
        @Field("kind") kind: String?)

    /**
     * Carries no form fields; only the call id in the path selects the call.
     */
    @PUT("taxi/calls/{id}/stop_before_dispatch")
    suspend fun cancelCallBeforeDispatch(@Path("id") id: String)

    /**
     * content is URL-encoded into the form, so free text with spaces or non-ASCII characters
     * survives intact.
     */
    @FormUrlEncoded
    @POST("taxi/calls/{id}/problem_report")
    suspend fun reportProblem(
        @Path("id") callId: String,
        @Field("content") content: String)

    /**
     * A POST with nothing besides the path argument, so Retrofit sends an empty request body.
     */
    @POST("taxi/v1/calls/{callId}/blocking-driver")
    suspend fun sendDoNotMatch(@Path("callId") callId: String)

    /**
     * Reads from messages_v2 while sendMessage posts to messages, so reads and writes use
     * different URLs.
     */
    @GET("taxi/calls/{id}/messages_v2")
    suspend fun getMessages(@Path("id") callId: String) : List<ChatMessage>

    @FormUrlEncoded
    @POST("taxi/calls/{id}/messages")
    suspend fun sendMessage(
        @Path("id") callId: String,
        @Field("content") content: String)

    @GET("taxi/v1/calls/{callId}/ads-poi")
    suspend fun getAdsPoi(@Path("callId") callId: String) : AdsPoiResponse

    @GET("taxi/calls/{id}/route/current")
    suspend fun getCurrentRoute(@Path("id") callId: String) : PathData

    /**
     * Keyed by driver id rather than call id, so the caller must already hold the driver's
     * identifier.
     */
    @GET("taxi/v1/drivers/{driverId}/locations/current")
    suspend fun getTaxiLocation(@Path("driverId") taxiId: String) : LatLongItem

    /**
     * score, block and like are always sent; content and itemTypes are dropped from the form when
     * null, leaving a score-only rating as score, block and like.
     */
    @FormUrlEncoded
    @POST("taxi/v2/calls/{id}/driver-ratings")
    suspend fun sendDriverRating(
        @Path("id")id: String,
        @Field("score") score: Int,
        @Field("content") content: String?,
        @Field("item_types") itemTypes: String?,
        @Field("block") block: Boolean,
        @Field("like") like: Boolean)

    @GET("taxi/calls/{id}/driver-rating-attributes")
    suspend fun getDriverRatingAttributes(@Path("id") id: String): DriverRatingAttributesDto

    /**
     * With the default null reason the form request carries no fields at all.
     */
    @FormUrlEncoded
    @PUT("taxi/calls/{id}/report_driver")
    suspend fun reportDriver(
        @Path("id") callId: String,
        @Field("reason") reason: String? = null)

    /**
     * Both path segments are required; each id in ids becomes its own ids pair.
     */
    @GET("taxi/v1/categories/{categoryId}/calls/{callId}/recommendations/dispatching-failed")
    suspend fun getCallDispatchingFailOption(
        @Path("categoryId") categoryId: String,
        @Path("callId") callId: String,
        @Query("ids") ids: List<Int>): CallDispatchingFail

    /**
     * Leaving destination null sends only the origin pair.
     */
    @GET("taxi/biz_region")
    suspend fun getBizRegion(
        @Query("origin") originLatLng: String,
        @Query("destination") destinationLatLng: String? = null): RegionInfo

    /**
     * Coordinates are sent through Double.toString, e.g. 37.5 as 37.5; id, ride_item_id and
     * biz_group_id are added only when non-null.
     */
    @GET("taxi/v2/multi/route")
    suspend fun getMultiRoute(
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destLat: Double,
        @Query("destination_lng") destLng: Double,
        @Query("id") id: String?,
        @Query("ride_item_id") rideItemIds: String?,
        @Query("biz_group_id") bizGroupId: String?
    ) : MultiRouteFare

    /**
     * The account type and user segments are fixed in the path. includeReservedStatus defaults to
     * false and is then sent explicitly as include_reserved_status=false, while each
     * paymentTypeAndAmount element adds its own payment_type_and_amount[] pair.
     */
    @GET("billing/v1/coupons/accountType/KAKAOT/users/user")
    suspend fun getCouponList(
        @Query("amount") amount: Int,
        @Query("payment_type_and_amount[]") paymentTypeAndAmount: ArrayList<String>,
        @Query("include_reserved_status") includeReservedStatus: Boolean = false,
        @Query("service_type") serviceId: String): List<Coupon>

    /**
     * Null coupon ids are omitted, so passing only newCouponId sends call_id, service_type and
     * new_coupon_id.
     */
    @FormUrlEncoded
    @POST("billing/v2/orders/change_coupon")
    suspend fun changeCoupon(
        @Field("call_id") callId: String,
        @Field("service_type") serviceType: String,
        @Field("old_coupon_id") oldCouponId: Int?,
        @Field("new_coupon_id") newCouponId: Int?)

    /** 예약 콜 */
    @GET("taxi/v1/groups/{group_id}/ride-items")
    suspend fun getRideItemsFromGroupId(
        @Path("group_id") groupId: String,
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destLat: Double,
        @Query("destination_lng") destLng: Double,
        @Query("is_reservation")
        isReservation:Boolean = false,
        @Query("ids")
        ids: List<Int> = listOf() ): RideItems

    /**
     * Returns the same MultiRouteFare type as getMultiRoute, but resolved from an existing call
     * instead of coordinates.
     */
    @GET("taxi/v2/multi/route/calls/{callId}")
    suspend fun getMultiRouteFromCallId(@Path("callId") callId: String): MultiRouteFare

    @GET("taxi/calls/{callId}/options/route")
    suspend fun getMultiRouteOption(@Path("callId") callId: String): MultiRouteOption

    /**
     * routeOption is URL-encoded as a single path segment, so a character such as a slash is
     * escaped rather than splitting the path.
     */
    @POST("taxi/calls/{callId}/options/route/{routeOption}")
    suspend fun changeMultiRouteOption(
            @Path("callId") callId: String,
            @Path("routeOption") routeOption: String): ChangeMultiRouteOption

    /**
     * Takes exactly the four trip coordinates and no optional filters.
     */
    @GET("taxi/v1/blue/wait-option")
    suspend fun getBlueWaitOptions(
        @Query("origin_lat")
        originLat: Double,
        @Query("origin_lng")
        originLng: Double,
        @Query("destination_lat")
        destinationLat: Double,
        @Query("destination_lng")
        destinationLng: Double): BlueWaitOptions

    /**
     * Up to five stopovers travel through the fixed pairs stopovers0 to stopovers4. The ""
     * defaults are not null, so an unused slot still appears as an empty value such as
     * stopovers3_lat=, and only an explicit null drops it; routeOption and bizGroupId have no
     * default and must be passed, though null omits them.
     */
    @GET("taxi/v2/ride-items/route")
    suspend fun getRideItemsRoutes(
        @Query("origin_lat") originLat: Double,
        @Query("origin_lng") originLng: Double,
        @Query("destination_lat") destLat: Double,
        @Query("destination_lng") destLng: Double,
        @Query("ids")
        ids: List<Int> = listOf(),
        @Query("reserved_at")
        reservedAt: String? = "",
        @Query("minutes")
        minutes: String? = "",
        @Query("stopovers0_lat")
        stopovers0Lat:String? = "",
        @Query("stopovers0_lng")
        stopovers0Lng:String? = "",
        @Query("stopovers1_lat")
        stopovers1Lat:String? = "",
        @Query("stopovers1_lng")
        stopovers1Lng:String? = "",
        @Query("stopovers2_lat")
        stopovers2Lat:String? = "",
        @Query("stopovers2_lng")
        stopovers2Lng:String? = "",
        @Query("stopovers3_lat")
        stopovers3Lat:String? = "",
        @Query("stopovers3_lng")
        stopovers3Lng:String? = "",
        @Query("stopovers4_lat")
        stopovers4Lat:String? = "",
        @Query("stopovers4_lng")
        stopovers4Lng:String? = "",
        @Query("route_option")
        routeOption: String?,
        @Query("path")
        path: Boolean,
        @Query("biz_group_id")
        bizGroupId: String?
    ): TaxiMultiRouteRideItemV2

    /**
     * Returns the emergency types for the call; postEmergency sends a type value for the same
     * call.
     */
    @GET("taxi/calls/{id}/emergency/types")
    suspend fun getEmergency(@Path("id") id: String): TaxiEmergencyDto

    /**
     * type and appLocation travel in the query string even though this is a POST, so the body is
     * empty.
     */
    @POST("taxi/calls/{id}/emergency")
    suspend fun postEmergency(
            @Path("id") id: String,
            @Query("type") type: String,
            @Query("appLocation") location: String)

    /**
     * Returns the same TaxiCall type that createCallV3 and createRetryCall produce.
     */
    @GET("taxi/v2/calls/{id}")
    suspend fun getCall(@Path("id") id: String): TaxiCall

    @GET("taxi/v2/calls/{id}/noshow")
    suspend fun getNoShow(@Path("id") callId: String): NoShow

    @GET("taxi/v1/calls/{id}/recommendations/dispatching")
    suspend fun getItemRecommendations(@Path("id") callId: String): TaxiItemRecommendations

    @GET("taxi/calls/{id}/popup")
    suspend fun getPopup(@Path("id") callId: String): Popup

    //모바일 메인 프로모션 정보
    @GET("promotion/banners/{screen}")
    suspend fun getPromotionBanners(@Path("screen")screen: String) : PromotionBanners

    //안심귀가
    @GET("taxi/v1/safe-return")
    suspend fun getSafeReturn(): SafeReturn

    /**
     * GET, POST and PUT share one path and differ only by method; the SafeReturn body is
     * serialized by the converter configured on the Retrofit instance.
     */
    @POST("taxi/v1/safe-return")
    suspend fun postSafeReturn(@Body safeReturn: SafeReturn)

    @PUT("taxi/v1/safe-return")
    suspend fun putSafeReturn(@Body safeReturn: SafeReturn)

    /**
     * Deactivation has its own path and sends no data.
     */
    @POST("taxi/v1/safe-return/deactivate")
    suspend fun deactivateSafeReturn()

    @GET("taxi/v1/events")
    suspend fun getFailOptionEvents(): List<FailOptionEvent>

    @GET("taxi/v1/locations/favorite")
    suspend fun getFrequentLocation(): List<FrequentLocation>? = arrayListOf()

    /**
     * The phone number is a query value, so it appears in the request URL.
     */
    @GET("taxi/v1/safe-return/phone/restrict")
    suspend fun checkSafeReturnRestrictedPhone(@Query("phone") phone: String): RestrictedPhone

    //안심메세지 공유 URL
    @GET("taxi/v2/calls/{callId}/location/share-url")
    suspend fun getReassuringMessageShareUrl(@Path("callId") taxiId: String): RessuringMessage

    //이용코드 제출
    @FormUrlEncoded
    @PUT("taxi/calls/{id}/use_code")
    suspend fun sendUseCode(
        @Path("id") callId: String,
        @Field("use_code") useCode: String
    )

    //반려동물 조회, 등록, 삭제
    @GET("taxi/v1/pets")
    suspend fun getPetsList(): List<PetsList>

    /**
     * All three fields are non-null, so each registration always sends name, kind and size.
     */
    @FormUrlEncoded
    @POST("taxi/v1/pets")
    suspend fun registerPet(
        @Field("name") name: String,
        @Field("kind") kind: String,
        @Field("size") size: String
    ): PetRegisterResponse

    /**
     * All pet ids travel in the single petIds string, so joining several ids into it is left to
     * the caller.
     */
    @DELETE("taxi/v1/pets")
    suspend fun deletePet(
        @Query("petIds") ids: String
    )

    /**
     * The CreateCallRequest body is serialized by the configured converter.
     */
    @POST("taxi/v3/calls")
    suspend fun createCallV3(@Body request: CreateCallRequest): TaxiCall

    /**
     * Posts a full CreateCallRequest against an existing call id and returns a TaxiCall, as
     * createCallV3 does.
     */
    @POST("taxi/v3/calls/{callId}/retry")
    suspend fun createRetryCall(
        @Path("callId") callId: String,
        @Body createCallRequest: CreateCallRequest
    ): TaxiCall

    //콜 속성
    @GET("taxi/v2/call-properties")
    suspend fun getCallProperties(@Query("productCode") productCode: String? = null): CallProperties

    /**
     * productCode defaults to null and is then omitted from the query, as with getCallProperties.
     */
    @GET("taxi/v2/ongoing-calls")
    suspend fun getOngoingCalls(@Query("productCode") productCode: String? = null): List<OnGoingCall>

    //콜 로그 조회
    @GET("/taxi/calls/{id}/log")
    suspend fun getCallLog(@Path("id") id: String): CallLog
}
