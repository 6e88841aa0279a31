/*
 * Implements the order repository by forwarding each call to the remote OrderApi and turning the
 * returned transfer object into a domain model. Every public method follows the same path: take
 * the arguments, call the matching OrderApi suspend function, then hand that response to
 * tryConvert along with a private mapper object. The mappers are stateless Kotlin objects that
 * implement a function type, so each endpoint reuses one instance on every call. Only
 * availableItems and items reshape their arguments before the call; the other methods pass them
 * through unchanged, and the class keeps no state between calls beyond its constructor
 * dependencies.
 */
package app.dradavex

import app.util.StringProvider
import com.kakao.logistics.data.source.remote.model.AvailableItemsDto
import com.kakao.logistics.data.source.remote.model.ActiveCountDto
import com.kakao.logistics.data.source.remote.model.CancellationFeeDto
import com.kakao.logistics.data.source.remote.model.coupon.CouponTemplateResponseDto
import com.kakao.logistics.data.source.remote.model.flexerlocation.FlexerLocationResponseDto
import com.kakao.logistics.data.source.remote.model.item.ItemsResponseDto
import com.kakao.logistics.data.source.remote.model.order.CancelReasonsDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.data.source.remote.model.order.OrderResponseDto
import com.kakao.logistics.data.source.remote.model.order.OrdersResponseDto
import com.kakao.logistics.data.source.remote.model.order.UpCallReorderRequestDto
import com.kakao.logistics.domain.model.activecount.ActiveCount
import com.kakao.logistics.domain.model.activecount.toActiveCount
import com.kakao.logistics.domain.model.coupon.CouponTemplateResponse
import com.kakao.logistics.domain.model.coupon.toCouponTemplateResponse
import com.kakao.logistics.domain.model.flexerlocation.FlexerLocation
import com.kakao.logistics.domain.model.flexerlocation.toFlexerLocation
import com.kakao.logistics.domain.model.item.Items
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.item.toItems
import com.kakao.logistics.domain.model.order.CancelReasons
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.toCancelReasons
import com.kakao.logistics.domain.model.order.toOrder
import com.kakao.t.library.core.model.Location
import logistics.remote.api.OrderApi
import repository3.OrderRepository
import java.util.Locale

/**
 * The constructor values are held as read-only properties. dradaVexDataSource is marked override,
 * so its declaration belongs to OrderRepository or DradaVexConvertingRepository, and this class
 * must supply it.
 */
class OrderRepositoryImpl(
    private val resourceProvider: StringProvider,
    private val orderService: OrderApi,
    override val dradaVexDataSource: DradaVexDataSource,
) : OrderRepository, DradaVexConvertingRepository {

    /**
     * Builds one-or-two-element address and coordinate lists from a required first stop and an
     * optional last stop, then maps the API's available item names to OrderType constants.
     */
    override suspend fun availableItems(
        firstAddress: String,
        firstLatLng: Location,
        lastAddress: String?,
        lastLatLng: Location?,
        tempOrderId: String?
    ): List<OrderType> {
        // A null lastAddress gives [firstAddress]; otherwise the list is [firstAddress,
        // lastAddress], keeping first-then-last order.
        val addresses = lastAddress?.let { listOf(firstAddress, lastAddress) } ?: listOf(firstAddress)
        // The coordinate list depends only on lastLatLng, not on lastAddress. For example, passing
        // lastAddress with a null lastLatLng sends two addresses and one coordinate string.
        val latlngs = lastLatLng?.let {
            listOf(
                firstLatLng.toLatLngParam(),
                lastLatLng.toLatLngParam()
            )
        } ?: listOf(firstLatLng.toLatLngParam())
        // The response is converted by AvailableItemsMapper, so the caller receives OrderType
        // values rather than the raw names.
        return orderService.availableItems(addresses, latlngs, tempOrderId).tryConvert(AvailableItemsMapper)
    }

    /**
     * The cancellation fee object is sent unchanged, and the order returned in the response is
     * converted through CancelOrderMapper.
     */
    override suspend fun cancelOrder(
        orderId: String,
        cancellationFee: CancellationFeeDto
    ): Order = orderService.cancelOrder(orderId, cancellationFee).tryConvert(CancelOrderMapper)

    override suspend fun getActiveCount(): ActiveCount = orderService.getActiveCount().tryConvert(ActiveCountMapper)

    override suspend fun getCancelReasons(orderId: String): CancelReasons = orderService.getCancelReasons(orderId).tryConvert(CancelReasonsMapper)

    /**
     * The return types of this method and the following single-expression methods are inferred
     * from their mapper: CouponTemplateResponse, FlexerLocation and Order.
     */
    override suspend fun getCouponTemplates(target: String, orderId: String) = orderService.getCouponTemplates(target, orderId).tryConvert(CouponTemplateMapper)

    override suspend fun getFlexerLocation(id: String, phoneNumber: String) = orderService.getFlexerLocation(id, phoneNumber).tryConvert(FlexerLocationMapper)

    override suspend fun getOrderDetail(id: String) = orderService.getOrderDetail(id).tryConvert(OrderDetailMapper)

    override suspend fun getOrderShareDetail(id: String, phoneNumber: String) = orderService.getOrderShareDetail(id, phoneNumber).tryConvert(OrderShareDetailMapper)

    /**
     * Unlike the other arguments, uiCategories is transformed first, with each element's
     * toLowerCase result sent in place of the UiCategory. The resulting list keeps its order and
     * length.
     */
    override suspend fun items(
        addresses: List<String>,
        latlngs: List<String>,
        bizGroupId: String?,
        uiCategories: List<UiCategory>,
        reservedAt: String?,
        refererId: String?,
        checkedCautions: List<String>?,
        raiseError: Boolean,
        tempOrderId: String?
    ): Items = orderService.items(
        addresses,
        latlngs,
        bizGroupId,
        uiCategories.map { it.toLowerCase() },
        reservedAt,
        refererId,
        checkedCautions,
        raiseError,
        tempOrderId
    ).tryConvert(ItemsMapper)

    /**
     * All arguments are passed through unchanged. The response shares ItemsResponseDto with items
     * and itemsV3Quick, and toItems does the conversion.
     */
    override suspend fun itemsV3Delivery(
        addresses: List<String>,
        latlngs: List<String>,
        bizGroupId: String?,
        reservedAt: String?,
        refererId: String?,
        checkedCautions: List<String>?,
        raiseError: Boolean,
        tempOrderId: String?,
    ): Items = orderService.itemsV3Delivery(
        addresses,
        latlngs,
        bizGroupId,
        reservedAt,
        refererId,
        checkedCautions,
        raiseError,
        tempOrderId,
    ).tryConvert(ItemsV3DeliveryMapper)

    /**
     * Uses the same pass-through and items conversion as itemsV3Delivery, but it takes fleets and
     * isRoundTrip and has no checkedCautions or raiseError.
     */
    override suspend fun itemsV3Quick(
        addresses: List<String>,
        latlngs: List<String>,
        fleets: List<String>?,
        reservedAt: String?,
        isRoundTrip: Boolean?,
        bizGroupId: String?,
        tempOrderId: String?,
    ): Items = orderService.itemsV3Quick(
        addresses,
        latlngs,
        fleets,
        reservedAt,
        isRoundTrip,
        bizGroupId,
        tempOrderId,
    ).tryConvert(ItemsV3QuickMapper)

    /**
     * Returns List<Order> inferred from OrdersMapper. Each order in the response becomes one
     * Order, in the same order.
     */
    override suspend fun orders(status: String, count: Int, lastId: String?) = orderService.orders(status, count, lastId).tryConvert(OrdersMapper)

    /**
     * The origin order id and the reorder request are both sent as given, and the new order comes
     * back through ReorderByUpCallMapper.
     */
    override suspend fun reorderByUpCall(
        originOrderId: String,
        upCallReorderRequestDto: UpCallReorderRequestDto
    ): Order = orderService.reorderByUpCall(originOrderId, upCallReorderRequestDto).tryConvert(ReorderByUpCallMapper)

    override suspend fun reorderByUpCallFromCancel(
        originOrderId: String,
        upCallReorderRequestDto: UpCallReorderRequestDto
    ): Order = orderService.reorderByUpCallFromCancel(originOrderId, upCallReorderRequestDto).tryConvert(ReorderFromCancelOrderMapper)

    /**
     * requestOrder and requestOrderFromTempOrder accept the same OrderRequestDto type and differ
     * only in the OrderApi endpoint they call.
     */
    override suspend fun requestOrder(orderRequestDto: OrderRequestDto): Order = orderService.requestOrder(orderRequestDto).tryConvert(RequestOrderMapper)

    override suspend fun requestOrderFromTempOrder(orderRequestDto: OrderRequestDto): Order = orderService.requestOrderFromTempOrder(orderRequestDto).tryConvert(RequestOrderFromTempOrderMapper)

    /**
     * This mapper, like the other OrderResponseDto mappers below, unwraps the order field and
     * calls toOrder. Keeping a separate object per endpoint lets one endpoint's conversion change
     * without touching the others.
     */
    private object ReorderFromCancelOrderMapper : (OrderResponseDto) -> Order {
        override fun invoke(orderResponseDto: OrderResponseDto): Order = orderResponseDto.order.toOrder()
    }

    private object RequestOrderMapper : (OrderResponseDto) -> Order {
        override fun invoke(it: OrderResponseDto): Order = it.order.toOrder()
    }

    private object RequestOrderFromTempOrderMapper : (OrderResponseDto) -> Order {
        override fun invoke(it: OrderResponseDto): Order = it.order.toOrder()
    }

    /**
     * Converts every name by upper-casing it with Locale.ROOT, so the result does not depend on
     * the device locale, and then looking it up with OrderType.valueOf. For example, "quick"
     * becomes "QUICK" and resolves only if OrderType declares that constant. Any unmatched name
     * makes valueOf throw IllegalArgumentException, and an empty list yields an empty result.
     */
    private object AvailableItemsMapper : (AvailableItemsDto) -> List<OrderType> {
        override fun invoke(availableItemsDto: AvailableItemsDto): List<OrderType> =
            availableItemsDto.available_items.map { OrderType.valueOf(it.uppercase(Locale.ROOT)) }
    }

    private object CancelOrderMapper : (OrderResponseDto) -> Order {
        override fun invoke(it: OrderResponseDto): Order = it.order.toOrder()
    }

    /**
     * Delegates the whole DTO to toActiveCount; there is no wrapper field to unwrap here, unlike
     * the order mappers.
     */
    private object ActiveCountMapper : (ActiveCountDto) -> ActiveCount {
        override fun invoke(activeCountDto: ActiveCountDto): ActiveCount = activeCountDto.toActiveCount()
    }

    private object CancelReasonsMapper : (CancelReasonsDto) -> CancelReasons {
        override fun invoke(it: CancelReasonsDto): CancelReasons = it.toCancelReasons()
    }

    private object CouponTemplateMapper : (CouponTemplateResponseDto) -> CouponTemplateResponse {
        override fun invoke(couponTemplateResponseDto: CouponTemplateResponseDto): CouponTemplateResponse = couponTemplateResponseDto.toCouponTemplateResponse()
    }

    private object FlexerLocationMapper : (FlexerLocationResponseDto) -> FlexerLocation {
        override fun invoke(flexerLocationResponseDto: FlexerLocationResponseDto): FlexerLocation = flexerLocationResponseDto.toFlexerLocation()
    }

    private object OrderDetailMapper : (OrderResponseDto) -> Order {
        override fun invoke(it: OrderResponseDto): Order = it.order.toOrder()
    }

    private object OrderShareDetailMapper : (OrderResponseDto) -> Order {
        override fun invoke(it: OrderResponseDto): Order = it.order.toOrder()
    }

    /**
     * ItemsMapper, ItemsV3DeliveryMapper and ItemsV3QuickMapper currently produce identical
     * results through toItems.
     */
    private object ItemsMapper : (ItemsResponseDto) -> Items {
        override fun invoke(itemsResponseDto: ItemsResponseDto): Items = itemsResponseDto.toItems()
    }

    private object ItemsV3DeliveryMapper : (ItemsResponseDto) -> Items {
        override fun invoke(itemsResponseDto: ItemsResponseDto): Items = itemsResponseDto.toItems()
    }

    private object ItemsV3QuickMapper : (ItemsResponseDto) -> Items {
        override fun invoke(itemsResponseDto: ItemsResponseDto): Items = itemsResponseDto.toItems()
    }

    /**
     * Maps every element of orders with toOrder, so an empty orders list yields an empty result.
     */
    private object OrdersMapper : (OrdersResponseDto) -> List<Order> {
        override fun invoke(ordersResponseDto: OrdersResponseDto): List<Order> = ordersResponseDto.orders.map { it.toOrder() }
    }

    private object ReorderByUpCallMapper : (OrderResponseDto) -> Order {
        override fun invoke(orderResponseDto: OrderResponseDto): Order = orderResponseDto.order.toOrder()
    }
}
