/*
 * Declares the Retrofit endpoints the driver-side client calls for consignment rides. These cover
 * route and fare quotes, creating, updating, cancelling and retrying a call, tracking the driver,
 * chat, payment changes and recommended-place settings. Every method is a suspend function, so
 * Retrofit runs the request and resumes with the body parsed into the named DTO, or throws when
 * the request fails. Most requests carry product_type, which defaults to "consignment". Fields
 * marked encoded = true must already be percent-encoded by the caller, for example with
 * UrlEncoder.encode.
 */
package consignment.api

import com.google.gson.JsonObject
import com.kakao.consignment.data.dto.api.BizDiscountDto
import com.kakao.consignment.data.dto.api.CancelCallDto
import com.kakao.consignment.data.dto.api.CancelCategoryDto
import com.kakao.consignment.data.dto.api.ChatMessageDto
import com.kakao.consignment.data.dto.api.ConsignCallDto
import com.kakao.consignment.data.dto.api.ConsignPropertyDto
import com.kakao.consignment.data.dto.api.ConsignServiceItemDto
import com.kakao.consignment.data.dto.api.DriverLocationDto
import com.kakao.consignment.data.dto.api.DrivingRouteDto
import com.kakao.consignment.data.dto.api.FareWithDiscountRateDto
import com.kakao.consignment.data.dto.api.GetCouponDto
import com.kakao.consignment.data.dto.api.MultiCallInfoDto
import com.kakao.consignment.data.dto.api.PaymentMethodDto
import com.kakao.consignment.data.dto.api.RecommendedPlaceDto
import com.kakao.consignment.data.dto.api.RecommendedSettingsDto
import com.kakao.consignment.data.dto.api.SafeMsgDomainDto
import com.kakao.consignment.data.dto.api.WaitingTimeDto
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations, and each relative path is
 * resolved against the base URL of the Retrofit instance that creates it.
 */
interface ConsignApi {
    /**
     * Both query values are nullable, and Retrofit leaves a parameter out of the URL when its
     * argument is null, so either filter can be omitted.
     */
    @GET("driver/cancel_reasons")
    suspend fun cancelReasons(
        @Query("id") callId: String?,
        @Query("type") type: String?
    ): List<CancelCategoryDto>

    @GET("driver/calls/multi_info")
    suspend fun getMultiCallInfo(@Query("product_type") productType: String = "consignment"): MultiCallInfoDto

    /**
     * groupId and serviceType are non-null and always sent; only product_type can fall back to its
     * default.
     */
    @GET("driver/calls/biz_discount")
    suspend fun getBizDiscount(
        @Query("product_type") productType: String = "consignment",
        @Query("biz_group_id") groupId: String,
        @Query("service_type") serviceType: String
    ): BizDiscountDto

    /**
     * coupon_id and call_id default to null and are then dropped from the query, so calling with
     * no arguments sends only product_type.
     */
    @GET("driver/v3/coupons")
    suspend fun coupons(
        @Query("coupon_id") couponId: String? = null,
        @Query("call_id") callId: String? = null,
        @Query("product_type") productType: String = "consignment"
    ): GetCouponDto

    @GET("driver/properties")
    suspend fun getProperties(): ConsignPropertyDto

    /**
     * Quotes a route before any call exists. The list becomes one stopovers[] parameter per
     * element, in list order, and a null or empty list sends none; only origin is required.
     */
    @GET("driver/v2/calls/route")
    suspend fun route(
        @Query("origin") origin: String,
        @Query("destination") destination: String?,
        @Query("stopovers[]") wayPoints: List<String>?,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("scheduled_at") scheduledAt: String? = null,
        @Query("destination_generate_from") destinationGeneratedFrom: String?,
        @Query("product_type") productType: String = "consignment"
    ): ConsignServiceItemDto

    /**
     * Returns the same type as route, but for an existing call looked up by its id in the path
     * rather than by query values.
     */
    @GET("driver/v2/calls/{id}/route")
    suspend fun callRoute(@Path("id") id: String): ConsignServiceItemDto

    /**
     * view_fare is an Int, so only whole fare amounts can be sent; bizGroupId is dropped when
     * null.
     */
    @GET("driver/v2/calls/route/origin_fare")
    suspend fun getOriginFare(
        @Query("service_type") serviceType: String,
        @Query("view_fare") viewFare: Int,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("product_type") productType: String = "consignment"
    ): FareWithDiscountRateDto

    @GET("driver/calls/{id}")
    suspend fun getCall(@Path("id") id: String): ConsignCallDto

    @GET("driver/calls/{id}/last_from_root")
    suspend fun getCallLastFromRoot(@Path("id") id: String): ConsignCallDto

    @GET("driver/calls/{id}/location")
    suspend fun getDriverLocation(@Path("id") id: String): DriverLocationDto

    @GET("driver/calls/{id}/current_route")
    suspend fun getDrivingRoute(@Path("id") id: String): DrivingRouteDto

    @GET("driver/calls/{id}/messages")
    suspend fun getChatMessages(@Path("id") id: String): List<ChatMessageDto>

    @GET("driver/calls/{id}/webview")
    suspend fun getSafeMsgDomain(@Path("id") id: String): SafeMsgDomainDto

    @FormUrlEncoded
    @POST("driver/v2/calls")
    suspend fun calls(
        @FieldMap jsonData: Map<String, JsonObject>,
        @FieldMap plainData: Map<String, @JvmSuppressWildcards Any>,
        @Field(value = "origin_additional_info", encoded = true) originAdditionalFare: String? = null,
        @Field(value = "destination_additional_info", encoded = true) destinationAdditionalFare: String? = null,
        @Field(value = "comment", encoded = true) comment: String? = null
    ): ConsignCallDto

    /**
     * Every argument is passed explicitly, and a null drops its field from the form. The
     * additional_info and comment fields are not re-encoded by Retrofit.
     */
    @FormUrlEncoded
    @PUT("driver/v2/calls/{id}/update_consign_call")
    suspend fun updateCallInfo(
        @Path("id") id: String,
        @Field("origin_phone_number") origin_phone_number: String?,
        @Field(value = "origin_additional_info", encoded = true) origin_additional_info: String? = null,
        @Field("destination_phone_number") destination_phone_number: String?,
        @Field(value = "destination_additional_info", encoded = true) destination_additional_info: String? = null,
        @Field("car_number") car_number: String?,
        @Field(value = "comment", encoded = true) comment: String? = null
    ): ConsignCallDto

    /**
     * reason_type and reason are each dropped when null.
     */
    @FormUrlEncoded
    @PUT("driver/v2/calls/{id}/cancel")
    suspend fun cancelCall(
        @Path("id") id: String,
        @Field("reason_type") reason_type: String?,
        @Field("reason") reason: String?
    ): CancelCallDto

    /**
     * Unlike the form-based PUTs here, this method and callRetry send all inputs as query
     * parameters, and Retrofit supplies an empty body for the PUT. The last five parameters
     * default to null and stay off the URL unless given.
     */
    @PUT("driver/calls/{id}/cancel_and_retry")
    suspend fun callCancelAndRetry(
        @Path("id") id: String,
        @Query("fixed_fare") fixed_fare: Int?,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("biz_password") bizPassword: String?,
        @Query("biz_use_code") bizUseCode: String?,
        @Query("quote_uuid") quoteUuid: String?,
        @Query("surge_price_kind") kind: Int? = null,
        @Query("service_item_id") serviceItemId: Int? = null,
        @Query("vertical_item_id") verticalItemId: Int? = null,
        @Query("estimated_ai_fare") standardAiFare: Int? = null,
        @Query("scheduled_at") scheduledAt: String? = null
    ): ConsignCallDto

    /**
     * Matches callCancelAndRetry parameter for parameter and differs only in the path.
     */
    @PUT("driver/calls/{id}/retry")
    suspend fun callRetry(
        @Path("id") id: String,
        @Query("fixed_fare") fixed_fare: Int?,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("biz_password") bizPassword: String?,
        @Query("biz_use_code") bizUseCode: String?,
        @Query("quote_uuid") quoteUuid: String?,
        @Query("surge_price_kind") kind: Int? = null,
        @Query("service_item_id") serviceItemId: Int? = null,
        @Query("vertical_item_id") verticalItemId: Int? = null,
        @Query("estimated_ai_fare") standardAiFare: Int? = null,
        @Query("scheduled_at") scheduledAt: String? = null
    ): ConsignCallDto

    /**
     * content is not re-encoded, so it must arrive already percent-encoded, for example through
     * UrlEncoder.encode, which also passes null through and so drops the field.
     */
    @FormUrlEncoded
    @POST("driver/calls/{id}/messages")
    suspend fun chatMessages(
        @Path("id") id: String,
        @Field(value = "content", encoded = true) content: String?
    ): ChatMessageDto

    /**
     * payment_method_type and autopay_card_key are non-null and always sent, and the Boolean is
     * written as "true" or "false".
     */
    @FormUrlEncoded
    @PUT("driver/calls/{id}/change_payment_method")
    suspend fun changePaymentMethods(
        @Path("id") id: String,
        @Field("payment_method_type") payment_method_type: String,
        @Field("autopay_card_key") autopay_card_key: String,
        @Field("coupon_id") coupon_id: String?,
        @Field("use_tpoint") use_tpoint: Boolean
    ): PaymentMethodDto

    /**
     * Has no return type, so the response body is ignored and the method only returns or throws.
     */
    @FormUrlEncoded
    @PUT("driver/calls/{id}/change_tpoint")
    suspend fun changeTPoint(
        @Path("id") id: String,
        @Field("use_tpoint") use_tpoint: Boolean
    )

    /**
     * fixed_fare is required here, and the response is the call as it stands after the change.
     */
    @FormUrlEncoded
    @PUT("driver/calls/{id}/update_reservation")
    suspend fun updateFare(
        @Path("id") id: String,
        @Field("fixed_fare") fixed_fare: Int
    ): ConsignCallDto

    /**
     * Sends no body and reads none back, so the caller learns only whether the request succeeded.
     */
    @POST("driver/calls/{id}/complain_driver_cancel")
    suspend fun complainDriverCancel(@Path("id") id: String)

    @PUT("driver/calls/{id}/stop_driving_without_user")
    suspend fun stopDrivingWithoutUser(@Path("id") id: String)

    /**
     * Both values are required strings, and their format is left to the caller.
     */
    @GET("driver/waiting_time")
    suspend fun waitingTime(
        @Query("origin") origin: String,
        @Query("destination") destination: String
    ): WaitingTimeDto

    /**
     * lat and lng are each dropped when null.
     */
    @GET("driver/recommended_places/{recommend_type}")
    suspend fun getRecommendedPlaces(
        @Path("recommend_type") recommendType: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("product_type") productType: String = "consignment"
    ): List<RecommendedPlaceDto>

    @FormUrlEncoded
    @POST("driver/recommended_places/{recommend_type}/block")
    suspend fun deleteRecommendedPlaces(
        @Path("recommend_type") recommendType: String,
        @FieldMap jsonData: Map<String, @JvmSuppressWildcards ArrayList<JsonObject>>,
        @Query("product_type") productType: String = "consignment"
    )

    @GET("driver/recommended_settings")
    suspend fun getRecommendedSettings(@Query("product_type") productType: String = "consignment"): RecommendedSettingsDto

    /**
     * activate and deactivate differ only in the last path segment, and neither reads a response
     * body.
     */
    @PUT("driver/recommended_settings/{recommend_type}/activate")
    suspend fun activateRecommendedSetting(
        @Path("recommend_type") recommendType: String,
        @Query("product_type") productType: String = "consignment"
    )

    @PUT("driver/recommended_settings/{recommend_type}/deactivate")
    suspend fun deactivateRecommendedSetting(
        @Path("recommend_type") recommendType: String,
        @Query("product_type") productType: String = "consignment"
    )
}
