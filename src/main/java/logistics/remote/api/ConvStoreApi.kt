/*
 * Declares the conv-store parcel order calls as suspend Retrofit functions, each returning the
 * decoded body or throwing on failure. preCheck and getOrderFare share the company code and the
 * same address fields, so one set of values can feed both. Order creation, cancellation and detail
 * share one base path keyed by an id string.
 */
package logistics.remote.api

import com.kakao.logistics.data.source.remote.model.conv.ConvAvailableDto
import com.kakao.logistics.data.source.remote.model.conv.ConvCancelConfirmTextDto
import com.kakao.logistics.data.source.remote.model.conv.ConvGuideTextsDto
import com.kakao.logistics.data.source.remote.model.conv.ConvOrderDto
import com.kakao.logistics.data.source.remote.model.conv.ConvOrderFareDto
import com.kakao.logistics.data.source.remote.model.conv.ConvOrderFormsDto
import com.kakao.logistics.data.source.remote.model.conv.ConvOrderRequestDto
import com.kakao.logistics.data.source.remote.model.conv.ConvStoreDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ConvStoreApi {
    /**
     * A null convStoreCompanyCode drops that query key, so only service_type is sent.
     */
    @GET("/logistics/conv_store_parcel_orders/guide_texts")
    suspend fun getGuideTexts(
        @Query("service_type") serviceType: String,
        @Query("conv_store_company_code") convStoreCompanyCode: String?
    ): ConvGuideTextsDto

    /**
     * The company code is required, while each address field is nullable and left out of the URL
     * when null. The parameters match getOrderFare except for biz_group_id and weight_grams.
     */
    @GET("/logistics/conv_store_parcel_orders/precheck")
    suspend fun preCheck(
        @Query("service_type") serviceType: String,
        @Query("conv_store_company_code") convStoreCompanyCode: String,
        @Query("return_basic_address") returnBasicAddress: String?,
        @Query("return_detail_address") returnDetailAddress: String?,
        @Query("receiver_basic_address") receiverBasicAddress: String?,
        @Query("receiver_detail_address") receiverDetailAddress: String?,
        @Query("receiver_conv_store_basic_address") receiverConvStoreBasicAddress: String?,
        @Query("receiver_conv_store_detail_address") receiverConvStoreDetailAddress: String?,
        @Query("receiver_conv_store_zipcode") receiverConvStoreZipcode: String?
    ): ConvAvailableDto

    @GET("/logistics/conv_store_parcel_orders/order_forms")
    suspend fun getOrderForms(
        @Query("service_type") serviceType: String,
        @Query("biz_group_id") bizGroupId: String?
    ): List<ConvOrderFormsDto>

    /**
     * weight_grams is an Int, so weight goes out in whole grams, for example 1.5 kg is passed as
     * 1500.
     */
    @GET("/logistics/conv_store_parcel_orders/fare")
    suspend fun getOrderFare(
        @Query("service_type") serviceType: String,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("conv_store_company_code") convStoreCompanyCode: String,
        @Query("return_basic_address") returnBasicAddress: String?,
        @Query("return_detail_address") returnDetailAddress: String?,
        @Query("receiver_basic_address") receiverBasicAddress: String?,
        @Query("receiver_detail_address") receiverDetailAddress: String?,
        @Query("receiver_conv_store_basic_address") receiverConvStoreBasicAddress: String?,
        @Query("receiver_conv_store_detail_address") receiverConvStoreDetailAddress: String?,
        @Query("receiver_conv_store_zipcode") receiverConvStoreZipcode: String?,
        @Query("weight_grams") weightGrams: Int
    ): ConvOrderFareDto

    /**
     * Each list is sent as a repeated key, for example codes A and B become
     * conv_store_company_codes[]=A&conv_store_company_codes[]=B. An empty list sends no entry for
     * that key.
     */
    @GET("/logistics/conv_store_parcel_orders/stores_by_keyword")
    suspend fun getStoresByKeyword(
        @Query("conv_store_company_codes[]") convStoreCompanyCodes: List<String>,
        @Query("service_types[]") serviceTypes: List<String>,
        @Query("abilities[]") abilities: List<String>,
        @Query("keyword") keyword: String
    ): List<ConvStoreDto>

    /**
     * Latitude and longitude are Floats, which hold about seven significant digits, so coordinates
     * are sent with less precision than a Double would carry.
     */
    @GET("/logistics/conv_store_parcel_orders/stores_by_position")
    suspend fun getStoresByPosition(
        @Query("conv_store_company_codes[]") convStoreCompanyCodes: List<String>,
        @Query("service_types[]") serviceTypes: List<String>,
        @Query("abilities[]") abilities: List<String>,
        @Query("latitude") latitude: Float,
        @Query("longitude") longitude: Float,
    ): List<ConvStoreDto>

    @GET("/logistics/conv_store_parcel_orders/cancel_confirm_texts")
    suspend fun getCancelConfirmTexts(): ConvCancelConfirmTextDto

    /**
     * The order is sent as the request body, serialized by the converter the Retrofit instance is
     * built with.
     */
    @POST("/logistics/conv_store_parcel_orders")
    suspend fun registerOrder(@Body orderRequestDto: ConvOrderRequestDto): ConvOrderDto

    @PUT("/logistics/conv_store_parcel_orders/{id}/cancel")
    suspend fun cancelOrder(@Path("id") id: String): ConvOrderDto

    /**
     * Uses the same id string as cancelOrder, under the same base path.
     */
    @GET("/logistics/conv_store_parcel_orders/{id}")
    suspend fun getOrderDetail(@Path("id") id: String): ConvOrderDto
}
