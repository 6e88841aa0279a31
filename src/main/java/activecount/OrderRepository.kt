/*
 * Declares the main order contract: suspending calls that quote items for a route (a general form
 * plus separate quick and delivery variants), place an order directly or from a temporary order,
 * list orders by status, count and an optional lastId, fetch, share-view, cancel and reorder
 * orders, and read a flexer location. Alongside these sit synchronous get/set pairs for local
 * flags and lists, such as the caller-restriction guide, the first-user tooltip and the product
 * notice. The suspending calls return nullable results that callers must check.
 */
package activecount

import com.kakao.logistics.data.source.remote.model.CancellationFeeDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.domain.model.activecount.ActiveCount
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.coupon.CouponTemplateResponse
import com.kakao.logistics.domain.model.flexerlocation.FlexerLocation
import com.kakao.logistics.domain.model.item.Items
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.CancelReasons
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import com.kakao.t.library.core.model.Location

/**
 * Route stops are passed to the item calls as parallel string lists of addresses and latlngs,
 * while availableItems takes Location values for only the first and last stop, with the last one
 * optional.
 */
interface OrderRepository {
    suspend fun items(
        addresses: List<String>,
        latlngs: List<String>,
        bizGroupId: String?,
        uiCategories: List<UiCategory>,
        reservedAt: String?,
        refererId: String?,
        checkedCautions: List<String>?,
        raiseError: Boolean,
        tempOrderId: String?,
    ): Items?

    suspend fun itemsV3Quick(
        addresses: List<String>,
        latlngs: List<String>,
        fleets: List<String>?,
        reservedAt: String?,
        isRoundTrip: Boolean?,
        bizGroupId: String?,
        tempOrderId: String?,
    ): Items?

    suspend fun itemsV3Delivery(
        addresses: List<String>,
        latlngs: List<String>,
        bizGroupId: String?,
        reservedAt: String?,
        refererId: String?,
        checkedCautions: List<String>?,
        raiseError: Boolean,
        tempOrderId: String?,
    ): Items?

    suspend fun requestOrder(orderRequestDto: OrderRequestDto): Order?

    suspend fun requestOrderFromTempOrder(orderRequestDto: OrderRequestDto): Order?

    suspend fun orders(status: String, count: Int, lastId: String?): List<Order>?

    suspend fun getOrderDetail(id: String): Order?

    suspend fun getOrderShareDetail(id: String, phoneNumber: String): Order?

    suspend fun cancelOrder(orderId: String, cancellationFee: CancellationFeeDto): Order?

    suspend fun getCouponTemplate(target: String, orderId: String): CouponTemplateResponse?

    suspend fun getActiveCount(): ActiveCount?

    suspend fun getFlexerLocation(id: String, phoneNumber: String): FlexerLocation?

    suspend fun availableItems(
        firstAddress: String,
        firstLatLng: Location,
        lastAddress: String?,
        lastLatLng: Location?,
        tempOrderId: String?
    ): List<OrderType>?

    fun getQuickProductSizeItems(defaultValues: Config.DefaultValues): List<QuickProductSizeItem>

    /**
     * Cancel reasons are fetched per order id here, whereas the temporary-order contract's
     * getCancelReasons takes no id.
     */
    suspend fun getCancelReasons(orderId: String): CancelReasons?

    suspend fun reorderByUpCall(originOrderId: String, upCallAmount: Int): Order?

    suspend fun reorderByUpCallFromCancel(originOrderId:String, upCallAmount: Int): Order?

    fun setShowRestrictionCallerGuide(showGuide: Boolean)

    /**
     * Counterpart of setShowRestrictionCallerGuide, which takes the flag as a Boolean; the result
     * is a plain non-null Boolean with no suspension.
     */
    fun isShowRestrictionCallerGuide(): Boolean

    /**
     * Query side of a one-way flag: setShownQuickFirstUserToolTip takes no argument, so this
     * contract offers no call that turns the tooltip back on.
     */
    fun isShowQuickFirstUserToolTip(): Boolean

    fun setShownQuickFirstUserToolTip()

    /**
     * Paired with addLargeQuickProductDetailToListHead, which takes one detail string at a time;
     * the list returned here is non-null.
     */
    fun getLargeQuickProductDetailList(): List<String>

    fun addLargeQuickProductDetailToListHead(productDetail: String)

    /**
     * Each entry is an unnamed pair of two strings, so callers rely on position to tell the parts
     * apart.
     */
    fun getOrderSizeInfoList(): List<Pair<String, String>>

    /**
     * Like the tooltip flag, the product-notice flag has only a no-argument setter, so once set it
     * cannot be cleared through this contract.
     */
    fun isReadProductNotice(): Boolean

    fun setReadProductNotice()

}
