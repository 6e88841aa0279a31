/*
 * Gathers the Retrofit calls for regular logistics orders: paged lists, detail and shared views,
 * pricing and precheck queries, placing, reordering and cancelling orders, flexer location and
 * coupon templates. Each is a suspend function that returns the decoded DTO or throws on failure.
 * Calls keyed by an order id put it URL-encoded into the path. The share and location calls also
 * pass a phone number in the X-Phone-Number header.
 */
package logistics.remote.api

import com.kakao.logistics.data.source.remote.model.ActiveCountDto
import com.kakao.logistics.data.source.remote.model.AvailableItemsDto
import com.kakao.logistics.data.source.remote.model.CancellationFeeDto
import com.kakao.logistics.data.source.remote.model.coupon.CouponTemplateResponseDto
import com.kakao.logistics.data.source.remote.model.flexerlocation.FlexerLocationResponseDto
import com.kakao.logistics.data.source.remote.model.item.ItemsResponseDto
import com.kakao.logistics.data.source.remote.model.order.CancelReasonsDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.data.source.remote.model.order.OrderResponseDto
import com.kakao.logistics.data.source.remote.model.order.OrdersResponseDto
import com.kakao.logistics.data.source.remote.model.order.UpCallReorderRequestDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {
    /**
     * A null lastId leaves last_id out of the query, while status and count are always sent.
     */
    @GET("/logistics/orders")
    suspend fun orders(
        @Query("status") status: String,
        @Query("count") count: Int,
        @Query("last_id") lastId: String?
    ): OrdersResponseDto

    @GET("/logistics/orders/{id}")
    suspend fun getOrderDetail(
        @Path("id") id: String
    ): OrderResponseDto

    /**
     * Returns the same type as getOrderDetail, but the path adds /share and the phone number
     * travels in a header rather than the URL.
     */
    @GET("/logistics/orders/{id}/share")
    suspend fun getOrderShareDetail(
        @Path("id") id: String,
        @Header("X-Phone-Number") phoneNumber: String
    ): OrderResponseDto

    /**
     * This call and reorderByUpCallFromCancel take the same id and UpCallReorderRequestDto body
     * and differ only in the endpoint path.
     */
    @POST("/logistics/orders/{id}/reorder_v2")
    suspend fun reorderByUpCall(
        @Path("id") id: String,
        @Body upCallReorderRequestDto: UpCallReorderRequestDto
    ): OrderResponseDto

    @POST("/logistics/orders/{id}/reorder_without_cancel")
    suspend fun reorderByUpCallFromCancel(
        @Path("id") id: String,
        @Body upCallReorderRequestDto: UpCallReorderRequestDto
    ): OrderResponseDto

    /**
     * requestOrder and requestOrderFromTempOrder post the same OrderRequestDto, and only the
     * endpoint differs.
     */
    @POST("/logistics/orders")
    suspend fun requestOrder(@Body orderRequestDto: OrderRequestDto): OrderResponseDto

    @POST("/logistics/orders/from_request_address")
    suspend fun requestOrderFromTempOrder(@Body orderRequestDto: OrderRequestDto): OrderResponseDto

    /**
     * Lists go out as repeated keys in list order, for example two stops give
     * addresses[]=A&addresses[]=B. Null elements are left out.
     */
    @GET("/logistics/orders/precheck")
    suspend fun availableItems(
        @Query("addresses[]") addresses: List<String?>,
        @Query("latlngs[]") latlngs: List<String?>,
        @Query("temp_order_id") tempOrderId: String?
    ): AvailableItemsDto

    /**
     * A null checkedCautions sends no cautions[] entry, and an empty uiCategories list likewise
     * sends none. raise_error is always sent as true or false.
     */
    @GET("/logistics/orders/items_v2")
    suspend fun items(
        @Query("addresses[]") addresses: List<String?>,
        @Query("latlngs[]") latlngs: List<String?>,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("ui_categories[]") uiCategories: List<String>,
        @Query("reserved_at") reservedAt: String?,
        @Query("referer_id") refererId: String?,
        @Query("cautions[]") checkedCautions: List<String>?,
        @Query("raise_error") raiseError: Boolean,
        @Query("temp_order_id") tempOrderId: String?
    ): ItemsResponseDto

    /**
     * The three price lookups return the same ItemsResponseDto. This one adds fleets and a
     * nullable is_roundtrip, which is omitted when null rather than sent as false.
     */
    @GET("/logistics/v3/prices/quick")
    suspend fun itemsV3Quick(
        @Query("addresses[]") addresses: List<String?>,
        @Query("latlngs[]") latlngs: List<String?>,
        @Query("fleets[]") fleets: List<String>?,
        @Query("reserved_at") reservedAt: String?,
        @Query("is_roundtrip") isRoundTrip: Boolean?,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("temp_order_id") tempOrderId: String?
    ): ItemsResponseDto

    /**
     * Takes the same parameters as items except uiCategories.
     */
    @GET("/logistics/v3/prices/parcel")
    suspend fun itemsV3Delivery(
        @Query("addresses[]") addresses: List<String?>,
        @Query("latlngs[]") latlngs: List<String?>,
        @Query("biz_group_id") bizGroupId: String?,
        @Query("reserved_at") reservedAt: String?,
        @Query("referer_id") refererId: String?,
        @Query("cautions[]") checkedCautions: List<String>?,
        @Query("raise_error") raiseError: Boolean,
        @Query("temp_order_id") tempOrderId: String?
    ): ItemsResponseDto

    @GET("/logistics/orders/actives_count")
    suspend fun getActiveCount(): ActiveCountDto

    /**
     * Like getOrderShareDetail, this call needs the phone number header along with the order id.
     */
    @GET("/logistics/orders/{id}/location")
    suspend fun getFlexerLocation(
        @Path("id") id: String,
        @Header("X-Phone-Number") phoneNumber: String
    ): FlexerLocationResponseDto

    /**
     * The path segment is named id while the Kotlin parameter is orderId, and Retrofit matches on
     * the annotation value.
     */
    @GET("/logistics/orders/{id}/cancel_reasons")
    suspend fun getCancelReasons(
        @Path("id") orderId: String
    ): CancelReasonsDto

    /**
     * Unlike the conv-store cancel, this PUT carries a CancellationFeeDto body and returns an
     * OrderResponseDto.
     */
    @PUT("/logistics/orders/{id}/cancel")
    suspend fun cancelOrder(
        @Path("id") orderId: String,
        @Body cancellationFee: CancellationFeeDto
    ): OrderResponseDto

    /**
     * Both target and orderId are non-null, so both keys are always in the query.
     */
    @GET("/logistics/coupon_templates")
    suspend fun getCouponTemplates(
        @Query("target") target: String,
        @Query("order_id") orderId: String
    ): CouponTemplateResponseDto
}
