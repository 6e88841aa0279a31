/*
 * Declares the suspending contract for general orders. It covers listing orders, reading detail or
 * shared detail, FlexerLocation by id and phone number, and coupon templates. It also covers
 * quoting items through several variants, requesting an order directly or from a temp order,
 * cancelling with a CancellationFeeDto, reordering by up-call, and fetching active counts and
 * cancel reasons. Every method returns a nullable result.
 */
package repository3

import com.kakao.logistics.data.source.remote.model.CancellationFeeDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.data.source.remote.model.order.UpCallReorderRequestDto
import com.kakao.logistics.domain.model.activecount.ActiveCount
import com.kakao.logistics.domain.model.coupon.CouponTemplateResponse
import com.kakao.logistics.domain.model.flexerlocation.FlexerLocation
import com.kakao.logistics.domain.model.item.Items
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.CancelReasons
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.t.library.core.model.Location

/**
 * items, itemsV3Quick and itemsV3Delivery all take addresses and latlngs as string lists. Only
 * items takes uiCategories, and only itemsV3Quick takes fleets and isRoundTrip. items and
 * itemsV3Delivery share refererId, checkedCautions and raiseError. availableItems instead takes
 * Location values for a first stop and a nullable last stop.
 */
interface OrderRepository {
    /**
     * orders takes a status string, a count and a nullable lastId. reorderByUpCall and
     * reorderByUpCallFromCancel share one signature: the origin order id plus an
     * UpCallReorderRequestDto.
     */
    suspend fun orders(
        status: String,
        count: Int,
        lastId: String?
    ): List<Order>?

    suspend fun getFlexerLocation(
        id: String,
        phoneNumber: String
    ): FlexerLocation?

    suspend fun getOrderDetail(id: String): Order?

    suspend fun getOrderShareDetail(id: String, phoneNumber: String): Order?

    suspend fun getCouponTemplates(
        target: String,
        orderId: String
    ): CouponTemplateResponse?

    suspend fun items(
        addresses: List<String>,
        latlngs: List<String>,
        bizGroupId: String?,
        uiCategories: List<UiCategory>,
        reservedAt: String?,
        refererId: String?,
        checkedCautions: List<String>?,
        raiseError: Boolean,
        tempOrderId: String?
    ): Items?

    suspend fun itemsV3Quick(
        addresses: List<String>,
        latlngs: List<String>,
        fleets: List<String>?,
        reservedAt: String?,
        isRoundTrip: Boolean?,
        bizGroupId: String?,
        tempOrderId: String?
    ): Items?

    suspend fun itemsV3Delivery(
        addresses: List<String>,
        latlngs: List<String>,
        bizGroupId: String?,
        reservedAt: String?,
        refererId: String?,
        checkedCautions: List<String>?,
        raiseError: Boolean,
        tempOrderId: String?
    ): Items?

    suspend fun availableItems(
        firstAddress: String,
        firstLatLng: Location,
        lastAddress: String?,
        lastLatLng: Location?,
        tempOrderId: String?
    ): List<OrderType>?

    suspend fun requestOrder(orderRequestDto: OrderRequestDto): Order?

    suspend fun requestOrderFromTempOrder(orderRequestDto: OrderRequestDto): Order?

    suspend fun cancelOrder(orderId: String, cancellationFee: CancellationFeeDto): Order?

    suspend fun getActiveCount(): ActiveCount?

    suspend fun reorderByUpCall(originOrderId: String, upCallReorderRequestDto: UpCallReorderRequestDto): Order?

    suspend fun reorderByUpCallFromCancel(originOrderId: String, upCallReorderRequestDto: UpCallReorderRequestDto): Order?

    suspend fun getCancelReasons(orderId: String): CancelReasons?
}
