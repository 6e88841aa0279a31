/*
 * Declares the Retrofit endpoints for the driver-side calls: planning a route, creating, listing,
 * cancelling and retrying calls, changing payment, rating, tracking dispatch, chat, emergency
 * reports, and recommended places and settings. Each suspend method turns its annotations into one
 * HTTP request, and Retrofit converts the response body into the declared DTO. A non-2xx response
 * makes the call throw instead of returning. Many methods take the call id as the {id} path
 * segment, so per-call methods need an id taken from an earlier call response. The interface holds
 * no state, and the relative paths resolve against the Retrofit instance's base URL.
 */
package app.api2

import com.kakao.wheel.data.dto.api.CancelCallDto
import com.kakao.wheel.data.dto.api.CardDto
import com.kakao.wheel.data.dto.api.CategoryDto
import com.kakao.wheel.data.dto.api.ChangeCouponDto
import com.kakao.wheel.data.dto.api.ChatMessageDto
import com.kakao.wheel.data.dto.api.DispatchBannerDto
import com.kakao.wheel.data.dto.api.DispatchCycleTitleDto
import com.kakao.wheel.data.dto.api.DispatchProgressDto
import com.kakao.wheel.data.dto.api.DriverLocationDto
import com.kakao.wheel.data.dto.api.DrivingRouteDto
import com.kakao.wheel.data.dto.api.EmergencyDto
import com.kakao.wheel.data.dto.api.GetCouponDto
import com.kakao.wheel.data.dto.api.MeterDto
import com.kakao.wheel.data.dto.api.MultiCallInfoDto
import com.kakao.wheel.data.dto.api.PaymentMethodDto
import com.kakao.wheel.data.dto.api.PoliceResponseDto
import com.kakao.wheel.data.dto.api.PremiumDriverWaitingTimeDto
import com.kakao.wheel.data.dto.api.PremiumPropertyDto
import com.kakao.wheel.data.dto.api.RatingCategoriesDto
import com.kakao.wheel.data.dto.api.RatingTextDto
import com.kakao.wheel.data.dto.api.RecommendedPlaceDto
import com.kakao.wheel.data.dto.api.RecommendedSettingsDto
import com.kakao.wheel.data.dto.api.ReservationPropertyDto
import com.kakao.wheel.data.dto.api.SafeMsgDomainDto
import com.kakao.wheel.data.dto.api.WaitingTimeDto
import com.kakao.wheel.data.dto.api.WayPointFareDto
import com.kakao.wheel.data.dto.api.WheelBannerDto
import com.kakao.wheel.data.dto.api.WheelCallDto
import com.kakao.wheel.data.dto.api.WheelPropertyDto
import com.kakao.wheel.data.dto.api.WheelServiceItemDto

import java.util.ArrayList

import org.json.JSONObject

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Has no implementation of its own; Retrofit.create builds a proxy that runs each annotated
 * suspend method as a request.
 */
interface DriverCallApi {

    /**
     * Retrofit leaves out each nullable query argument passed as null, so only origin is always
     * sent. Each wayPoints element becomes its own stopovers[] pair; ["a","b"] gives
     * stopovers[]=a&stopovers[]=b.
     */
    @GET("driver/v2/calls/route")
    suspend fun route(@Query("origin") origin: String,
                      @Query("destination") destination: String?,
                      @Query("stopovers[]") wayPoints: List<String>?,
                      @Query("biz_group_id") bizGroupId: String?,
                      @Query("scheduled_at") scheduledAt: String?,
                      @Query("destination_generate_from") destinationGeneratedFrom: String?): WheelServiceItemDto

    @POST("driver/v2/calls")
    @FormUrlEncoded
    suspend fun calls(@FieldMap jsonData: Map<String, @JvmSuppressWildcards JSONObject>,
                      @FieldMap plainData: Map<String, @JvmSuppressWildcards Any?>): WheelCallDto

    /**
     * Passing null for lastCallId leaves last_call_id out of the query, while size is always sent.
     */
    @GET("driver/v2/calls")
    suspend fun getCalls(@Query("size") size: Int,
                         @Query("last_call_id") lastCallId: String?): List<WheelCallDto>

    /**
     * Retrofit URL-encodes path values, so an id that contains "/" is sent as %2F and stays one
     * segment.
     */
    @GET("driver/calls/{id}")
    suspend fun getCall(@Path("id") id: String): WheelCallDto

    /**
     * Uses the same {id} path rule as getCall but asks the last_from_root sub-resource.
     */
    @GET("driver/calls/{id}/last_from_root")
    suspend fun getCallLastFromRoot(@Path("id") id: String): WheelCallDto

    /**
     * Returns the same WheelServiceItemDto type as route, but for a call that already exists and
     * is addressed by id.
     */
    @GET("driver/v2/calls/{id}/route")
    suspend fun callRoute(@Path("id") id: String): WheelServiceItemDto

    /**
     * Both arguments are non-null, so origin and destination are always in the query.
     */
    @GET("driver/waiting_time")
    suspend fun waitingTime(@Query("origin") origin: String,
                            @Query("destination") destination: String): WaitingTimeDto

    /**
     * autopayCardKey and useTpoint are always form fields. couponId is dropped from the body when
     * null, so null does not send an empty coupon_id.
     */
    @PUT("driver/calls/{id}/change_payment_method")
    @FormUrlEncoded
    suspend fun changePaymentMethods(
        @Path("id") id: String,
        @Field("payment_method_type") paymentMethodType: String,
        @Field("autopay_card_key") autopayCardKey: String,
        @Field("coupon_id") couponId: String?,
        @Field("use_tpoint") useTpoint: Boolean,): PaymentMethodDto

    /**
     * Either reason argument left null is omitted from the form body, so the request may carry
     * only the path id.
     */
    @PUT("driver/v2/calls/{id}/cancel")
    @FormUrlEncoded
    suspend fun callCancel(@Path("id") id: String,
                           @Field("reason_type") reason_type: String?,
                           @Field("reason") reason: String?): CancelCallDto

    /**
     * Both filters are nullable query values; with both null the request has no query string.
     */
    @GET("driver/cancel_reasons")
    suspend fun cancelReasons(@Query("id") callId: String?,
                              @Query("type") type: String?): List<CategoryDto>

    /**
     * Sends everything as query parameters on a PUT with no form body. Each null argument is
     * dropped, so a retry only overrides the values actually supplied.
     */
    @PUT("driver/calls/{id}/retry")
    suspend fun callRetry(@Path("id") id: String,
                          @Query("fixed_fare") fixedFare: Int?,
                          @Query("biz_group_id") bizGroupId: String?,
                          @Query("biz_password") bizPassword: String?,
                          @Query("biz_use_code") bizUseCode: String?,
                          @Query("quote_uuid") quoteUuid: String?,
                          @Query("surge_price_kind") kind: Int?,
                          @Query("service_item_id") serviceItemId: Int?,
                          @Query("vertical_item_id") verticalItemId: Int?,
                          @Query("estimated_ai_fare") standardAiFare: Int?,
                          @Query("scheduled_at") scheduledAt: String?,
                          @Query("coupon_id") couponId: String?): WheelCallDto

    /**
     * Takes the same query parameters as callRetry, with the same omission of null values, but
     * targets cancel_and_retry.
     */
    @PUT("driver/calls/{id}/cancel_and_retry")
    suspend fun callCancelAndRetry(@Path("id") id: String,
                                   @Query("fixed_fare") fixed_fare: Int?,
                                   @Query("biz_group_id") bizGroupId: String?,
                                   @Query("biz_password") bizPassword: String?,
                                   @Query("biz_use_code") bizUseCode: String?,
                                   @Query("quote_uuid") quoteUuid: String?,
                                   @Query("surge_price_kind") kind: Int?,
                                   @Query("service_item_id") serviceItemId: Int?,
                                   @Query("vertical_item_id") verticalItemId: Int?,
                                   @Query("estimated_ai_fare") standardAiFare: Int?,
                                   @Query("scheduled_at") scheduledAt: String?,
                                   @Query("coupon_id") couponId: String?): WheelCallDto

    /**
     * Takes no arguments, so the request is a bare GET to the reservation policy path.
     */
    @GET("driver/product_policies/reservation")
    suspend fun getReservationProperties(): ReservationPropertyDto

    /**
     * Takes no arguments; the response is converted into WheelPropertyDto.
     */
    @GET("driver/properties")
    suspend fun getWheelProperties(): WheelPropertyDto

    /**
     * Takes no arguments; the response is converted into PremiumPropertyDto.
     */
    @GET("driver/product_policies/vip")
    suspend fun getPremiumProperties(): PremiumPropertyDto

    /**
     * Either id may be null and is then left out, so the request can ask for coupons with neither
     * filter.
     */
    @GET("driver/v3/coupons")
    suspend fun coupons(@Query("coupon_id") couponId: String?,
                        @Query("call_id") callId: String?): GetCouponDto

    /**
     * Reads the rating categories for the call given by id.
     */
    @GET("driver/calls/{id}/driver_ratings/category_infos")
    suspend fun driverRatingsCategories(@Path("id") id: String): RatingCategoriesDto

    /**
     * Returns RatingTextDto for the call given by id.
     */
    @GET("driver/calls/{id}/driver_ratings/view")
    suspend fun driverRatingsView(@Path("id") id: String): RatingTextDto

    /**
     * Declares no return type, so only the status matters and any 2xx body is discarded. score,
     * block and like are always sent; content and category_ids drop out when null.
     */
    @POST("driver/calls/{id}/driver_ratings")
    @FormUrlEncoded
    suspend fun driverRatings(@Path("id") id: String,
                              @Field("score") score: Int,
                              @Field("content") content: String?,
                              @Field("category_ids") category_ids: String?,
                              @Field("block") block: Boolean,
                              @Field("like") like: Boolean)

    /**
     * A null coupon_id is omitted from the form, leaving the PUT with an empty body.
     */
    @PUT("driver/calls/{id}/change_coupon")
    @FormUrlEncoded
    suspend fun changeCoupon(@Path("id") id: String,
                             @Field("coupon_id") coupon_id: String?): ChangeCouponDto

    /**
     * The card key is non-null, so the autopay_card_key field is always present.
     */
    @PUT("driver/calls/{id}/change_card")
    @FormUrlEncoded
    suspend fun changeCard(@Path("id") id: String,
                           @Field("autopay_card_key") autopay_card_key: String): CardDto

    /**
     * Fetches MeterDto for the call given by id.
     */
    @GET("driver/calls/{id}/meter")
    suspend fun meter(@Path("id") id: String): MeterDto

    /**
     * Returns DispatchProgressDto for one call.
     */
    @GET("driver/calls/{id}/dispatch_progress")
    suspend fun getDispatchProgress(@Path("id") id: String): DispatchProgressDto

    /**
     * Returns DispatchCycleTitleDto for one call.
     */
    @GET("driver/calls/{id}/dispatch_cycle_titles")
    suspend fun getDispatchCycleTitles(@Path("id") id: String): DispatchCycleTitleDto

    /**
     * Returns DispatchBannerDto for one call.
     */
    @GET("driver/calls/{id}/dispatch_banner")
    suspend fun getDispatchBannerInfo(@Path("id") id: String): DispatchBannerDto

    /**
     * Sends use_tpoint as the form values true or false and returns nothing.
     */
    @PUT("driver/calls/{id}/change_tpoint")
    @FormUrlEncoded
    suspend fun changeTPoint(@Path("id") id: String,
                             @Field("use_tpoint") use_tpoint: Boolean)

    /**
     * Reads the call's webview resource into SafeMsgDomainDto.
     */
    @GET("driver/calls/{id}/webview")
    suspend fun getSafeMsgDomain(@Path("id") id: String): SafeMsgDomainDto

    /**
     * fixedFare is a non-null Int, so the fixed_fare field is always sent.
     */
    @PUT("driver/calls/{id}/update_reservation")
    @FormUrlEncoded
    suspend fun updateReservation(@Path("id") id: String,
                                  @Field("fixed_fare") fixedFare: Int): WheelCallDto

    /**
     * A PUT with no parameters beyond the path and no return value.
     */
    @PUT("driver/calls/{id}/stop_driving_without_user")
    suspend fun stopDrivingWithoutUser(@Path("id") id: String)

    /**
     * The only per-call lookup here with no id; it reads multi_info for the current session.
     */
    @GET("driver/calls/multi_info")
    suspend fun getMultiCallInfo(): MultiCallInfoDto

    /**
     * Reads the call's current_route into DrivingRouteDto.
     */
    @GET("driver/calls/{id}/current_route")
    suspend fun getDrivingRoute(@Path("id") id: String): DrivingRouteDto

    /**
     * Reads the location resource of the call into DriverLocationDto.
     */
    @GET("driver/calls/{id}/location")
    suspend fun getDriverLocation(@Path("id") id: String): DriverLocationDto
    /**
     * Returns the message list for the call; an empty JSON array gives an empty list.
     */
    @GET("driver/calls/{id}/messages")
    suspend fun getChatMessages(@Path("id") id: String): List<ChatMessageDto>
    /**
     * With encoded = true, Retrofit sends content without URL-encoding it, so the caller must pass
     * text that is already form-encoded.
     */
    @POST("driver/calls/{id}/messages")
    @FormUrlEncoded
    suspend fun chatMessages(
        @Path("id") id: String,
        @Field(value = "content", encoded = true) content: String
    ): ChatMessageDto

    /**
     * A POST whose inputs are all in the path and query, with no form body; type and location are
     * always sent.
     */
    @POST("driver/calls/{id}/emergency")
    suspend fun getEmergencyInfo(
        @Path("id") id: String,
        @Query("type") type: String,
        @Query("app_location") location: String
    ) : EmergencyDto

    /**
     * Lists the emergency types for the call as PoliceResponseDto.
     */
    @GET("driver/calls/{id}/emergency/types")
    suspend fun getPoliceTypeList(
        @Path("id") id: String
    ): PoliceResponseDto

    /**
     * The ORIGIN segment is fixed in the path, and lat and lng are always in the query.
     */
    @GET("driver/recommended_places/ORIGIN")
    suspend fun getRecommendedOriginPlaces(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ) : List<RecommendedPlaceDto>

    /**
     * Unlike the origin variant, lat and lng are nullable and drop out of the query when null.
     */
    @GET("driver/recommended_places/DESTINATION")
    suspend fun getRecommendedDestinationPlaces(
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ) : List<RecommendedPlaceDto>

    /**
     * Returns WayPointFareDto for the call given by id.
     */
    @GET("driver/calls/{id}/stopover_fare")
    suspend fun getWayPointFare(@Path("id") id: String): WayPointFareDto

    /**
     * isBiz is sent as the query values true or false next to the banner key.
     */
    @GET("driver/banners")
    suspend fun getWheelBanners(@Query("key") key: String,
                                @Query("is_biz") isBiz: Boolean): List<WheelBannerDto>


    /**
     * The parameter is named callId but still fills the {id} path segment.
     */
    @GET("driver/calls/{id}/waiting_duration")
    suspend fun getPremiumDriverWaitingDuration(@Path("id") callId: String) : PremiumDriverWaitingTimeDto

    /**
     * A bodiless POST that returns nothing; only success or an exception reaches the caller.
     */
    @POST("driver/calls/{id}/complain_driver_cancel")
    suspend fun complainDriverCancel(@Path("id") id: String)

    /**
     * Despite the parameter name, each map entry becomes a query parameter, sent as the value's
     * string form, and the POST carries no form body.
     */
    @POST("driver/recommended_fares")
    suspend fun recommendedFares(@QueryMap body: Map<String, Any>)

    // 추천 위치 비활성화 API
    @POST("driver/recommended_places/{recommend_type}/block")
    @FormUrlEncoded
    suspend fun deleteRecommendedDestinationPlaces(@Path("recommend_type") recommend_type: String,
                                                   @FieldMap jsonData: Map<String, ArrayList<JSONObject>>)

    /**
     * Reads the recommended settings into RecommendedSettingsDto.
     */
    @GET("driver/recommended_settings")
    suspend fun getRecommendedSettings(): RecommendedSettingsDto

    /**
     * recommendType fills the path, so each setting type has its own activate URL.
     */
    @PUT("driver/recommended_settings/{recommend_type}/activate")
    suspend fun activateRecommendedSetting(@Path("recommend_type") recommendType: String)

    /**
     * Mirrors activateRecommendedSetting with the deactivate path.
     */
    @PUT("driver/recommended_settings/{recommend_type}/deactivate")
    suspend fun deactivateRecommendedSetting(@Path("recommend_type") recommendType: String)

    /**
     * Both biz values are non-null query parameters on a bodiless POST.
     */
    @POST("driver/calls/{id}/biz_use_code")
    suspend fun updateBizUseCode(@Path("id") id: String, @Query("biz_group_id") bizGroupId: String, @Query("use_code") bizUseCode: String)

    /**
     * Takes only the call id and returns nothing.
     */
    @POST("driver/calls/{id}/stopover_after_dispatched")
    suspend fun addWayPointAfterDispatched(@Path("id") id: String)

    /**
     * Fills two path segments, call_id and then the driving id, and the DELETE carries no body.
     */
    @DELETE("driver/calls/{call_id}/drivings/{id}")
    suspend fun deleteCalls(
        @Path("call_id") callId: String,
        @Path("id") id: String
    )
}
