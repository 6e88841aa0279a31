/*
 * Serves order data by handing each call to one of two collaborators. Suspend methods pass their
 * arguments unchanged to the remote order source and return its possibly-null result. The
 * non-suspend flag and list methods read or write the preference storage. Two methods build data
 * locally instead: the quick size options come from the supplied config defaults plus fixed
 * drawables, and the size info pairs come from string resources. The class holds no state beyond
 * its three injected collaborators, so its methods can be called in any order.
 */
package app.data.repository2

import activecount.OrderRepository
import androidx.annotation.StringRes
import app.util.StringProvider
import com.kakao.logistics.data.source.remote.model.CancellationFeeDto
import com.kakao.logistics.data.source.remote.model.order.OrderRequestDto
import com.kakao.logistics.data.source.remote.model.order.UpCallReorderRequestDto
import com.kakao.logistics.domain.model.activecount.ActiveCount
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.coupon.CouponTemplateResponse
import com.kakao.logistics.domain.model.flexerlocation.FlexerLocation
import com.kakao.logistics.domain.model.item.Items
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.CancelReasons
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.QuickProductSizeItem
import com.kakao.t.library.core.model.Location
import repository3.OrderRepository as OrderRemoteDataSource
import repository3.PreferenceStorage

/**
 * The remote source is the repository3 OrderRepository imported under an alias, so it is a
 * different type from the domain OrderRepository implemented here.
 */
class OrderRepositoryImpl(
    private val resourceProvider: StringProvider,
    private val orderRemoteDataSource: OrderRemoteDataSource,
    private val prefsStore: PreferenceStorage
) : OrderRepository {

    /**
     * Used only by getOrderSizeInfoList, so those texts are whatever the provider returns at the
     * time of each call.
     */
    private fun getString(@StringRes id: Int): String {
        return resourceProvider.getString(id)
    }

    /**
     * The fee object is forwarded as given, and a null result from the remote source reaches the
     * caller unchanged.
     */
    override suspend fun cancelOrder(orderId: String, cancellationFee: CancellationFeeDto): Order? {
        return orderRemoteDataSource.cancelOrder(orderId, cancellationFee)
    }

    override fun getLargeQuickProductDetailList(): List<String> {
        return prefsStore.getProductDetailList()
    }

    /**
     * New entries go to the head of the stored list, so getLargeQuickProductDetailList sees them
     * first in whatever order the storage keeps.
     */
    override fun addLargeQuickProductDetailToListHead(productDetail: String) {
        prefsStore.addProductDetailToListHead(productDetail)
    }

    override suspend fun getOrderDetail(id: String): Order? {
        return orderRemoteDataSource.getOrderDetail(id)
    }

    override suspend fun getFlexerLocation(id: String, phoneNumber: String): FlexerLocation? {
        return orderRemoteDataSource.getFlexerLocation(id, phoneNumber)
    }

    override suspend fun getOrderShareDetail(id: String, phoneNumber: String): Order? {
        return orderRemoteDataSource.getOrderShareDetail(id, phoneNumber)
    }

    override suspend fun getActiveCount(): ActiveCount? {
        return orderRemoteDataSource.getActiveCount()
    }

    /**
     * Forwards to the remote method named getCouponTemplates, with target and order id in the same
     * order.
     */
    override suspend fun getCouponTemplate(target: String, orderId: String): CouponTemplateResponse? {
        return orderRemoteDataSource.getCouponTemplates(target, orderId)
    }

    /**
     * Only the first stop is required; the last address, its coordinates and the temporary order
     * id may be null and are passed on as null.
     */
    override suspend fun availableItems(
        firstAddress: String,
        firstLatLng: Location,
        lastAddress: String?,
        lastLatLng: Location?,
        tempOrderId: String?
    ): List<OrderType>? {
        return orderRemoteDataSource.availableItems(firstAddress, firstLatLng, lastAddress, lastLatLng, tempOrderId)
    }

    /**
     * Addresses and latlngs travel as parallel string lists, and the remote source receives all
     * nine arguments in declaration order, including raiseError.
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
    ): Items? {
        return orderRemoteDataSource.items(addresses, latlngs, bizGroupId, uiCategories, reservedAt, refererId, checkedCautions, raiseError, tempOrderId)
    }

    /**
     * Same as items but without uiCategories, routed to the remote itemsV3Delivery.
     */
    override suspend fun itemsV3Delivery(
        addresses: List<String>,
        latlngs: List<String>,
        bizGroupId: String?,
        reservedAt: String?,
        refererId: String?,
        checkedCautions: List<String>?,
        raiseError: Boolean,
        tempOrderId: String?
    ): Items? {
        return orderRemoteDataSource.itemsV3Delivery(addresses, latlngs, bizGroupId, reservedAt, refererId, checkedCautions, raiseError, tempOrderId)
    }

    /**
     * Takes optional fleets and a round-trip flag instead of a referer and cautions; the argument
     * order matches the remote call, not the items signature.
     */
    override suspend fun itemsV3Quick(
        addresses: List<String>,
        latlngs: List<String>,
        fleets: List<String>?,
        reservedAt: String?,
        isRoundTrip: Boolean?,
        bizGroupId: String?,
        tempOrderId: String?
    ): Items? {
        return orderRemoteDataSource.itemsV3Quick(addresses, latlngs, fleets, reservedAt, isRoundTrip, bizGroupId, tempOrderId)
    }

    /**
     * The status filter, count and nullable lastId are passed through unchanged.
     */
    override suspend fun orders(status: String, count: Int, lastId: String?): List<Order>? {
        return orderRemoteDataSource.orders(status, count, lastId)
    }

    override fun getQuickProductSizeItems(defaultValues: Config.DefaultValues): List<QuickProductSizeItem> {
        val orderType = ProductType.XS
        val item = defaultValues.findProductTypeItem(orderType)

        val orderType2 = ProductType.S
        val item2 = defaultValues.findProductTypeItem(orderType2)

        val orderType3 = ProductType.M
        val item3 = defaultValues.findProductTypeItem(orderType3)

        val orderType4 = ProductType.L
        val item4 = defaultValues.findProductTypeItem(orderType4)

        // The list is ordered XS, S, M, L. When a lookup returns null, desc and simpleName fall
        // back to empty strings. Only the L entry is built disabled and carries a disable-message
        // resource; the other three are always enabled, whatever the config holds.
        return listOf(
            QuickProductSizeItem(
                name = "${item?.name} ${item?.example}",
                desc = item?.remark ?: "",
                simpleName = item?.name ?: "",
                productType = orderType,
                resId = com.kakao.taxi.R.drawable.img_56_size_xsmall,
                isEnabled = true
            ),
            QuickProductSizeItem(
                name = "${item2?.name} ${item2?.example}",
                desc = item2?.remark ?: "",
                simpleName = item2?.name ?: "",
                productType = orderType2,
                resId = com.kakao.taxi.R.drawable.img_56_size_small,
                isEnabled = true
            ),
            QuickProductSizeItem(
                name = "${item3?.name} ${item3?.example}",
                desc = item3?.remark ?: "",
                simpleName = item3?.name ?: "",
                productType = orderType3,
                resId = com.kakao.taxi.R.drawable.img_56_size_medium,
                isEnabled = true
            ),
            QuickProductSizeItem(
                name = "${item4?.name} ${item4?.example}",
                desc = item4?.remark ?: "",
                simpleName = item4?.name ?: "",
                productType = orderType4,
                resId = com.kakao.taxi.R.drawable.img_56_size_large,
                isEnabled = false,
                disableMsg = com.kakao.taxi.R.string.logistics_order_form_large_product_disable_message
            )
        )
    }

    /**
     * Returns four title and message pairs in the same XS, S, M, L order as
     * getQuickProductSizeItems.
     */
    override fun getOrderSizeInfoList(): List<Pair<String, String>> {
        return listOf(
            Pair(getString(com.kakao.taxi.R.string.logistics_product_type_detail_xs_title),
                getString(com.kakao.taxi.R.string.logistics_product_type_detail_xs_message)),
            Pair(getString(com.kakao.taxi.R.string.logistics_product_type_detail_s_title),
                getString(com.kakao.taxi.R.string.logistics_product_type_detail_s_message)),
            Pair(getString(com.kakao.taxi.R.string.logistics_product_type_detail_m_title),
                getString(com.kakao.taxi.R.string.logistics_product_type_detail_m_message)),
            Pair(getString(com.kakao.taxi.R.string.logistics_product_type_detail_l_title),
                getString(com.kakao.taxi.R.string.logistics_product_type_detail_l_message))
        )
    }

    /**
     * Wraps the amount in an UpCallReorderRequestDto for the original order.
     * reorderByUpCallFromCancel builds the same request but calls the remote
     * reorderByUpCallFromCancel.
     */
    override suspend fun reorderByUpCall(originOrderId: String, upCallAmount: Int): Order? {
        return orderRemoteDataSource.reorderByUpCall(originOrderId, UpCallReorderRequestDto(upCallAmount))
    }

    override suspend fun reorderByUpCallFromCancel(originOrderId: String, upCallAmount: Int): Order? {
        return orderRemoteDataSource.reorderByUpCallFromCancel(originOrderId, UpCallReorderRequestDto(upCallAmount))
    }

    override suspend fun requestOrder(orderRequestDto: OrderRequestDto): Order? {
        return orderRemoteDataSource.requestOrder(orderRequestDto)
    }

    /**
     * Sends the same request type as requestOrder, but to the remote requestOrderFromTempOrder.
     */
    override suspend fun requestOrderFromTempOrder(orderRequestDto: OrderRequestDto): Order? {
        return orderRemoteDataSource.requestOrderFromTempOrder(orderRequestDto)
    }

    /**
     * Each flag getter and setter below makes one preference call. The notice and tooltip setters
     * take no argument, while the restriction guide setter stores the value it is given.
     */
    override fun isReadProductNotice(): Boolean {
        return prefsStore.isReadProductNotice()
    }

    override fun isShowQuickFirstUserToolTip(): Boolean {
        return prefsStore.isShowQuickFirstUserToolTip()
    }

    override fun isShowRestrictionCallerGuide(): Boolean {
        return prefsStore.isShowRestrictionCallerGuide()
    }

    override fun setShowRestrictionCallerGuide(showGuide: Boolean) {
        prefsStore.setShowRestrictionCallerGuide(showGuide)
    }

    override fun setReadProductNotice() {
        prefsStore.setReadProductNotice()
    }

    override fun setShownQuickFirstUserToolTip() {
        prefsStore.setShownQuickFirstUserToolTip()
    }

    /**
     * Fetches the cancel reasons for one order from the remote source, and a null result passes
     * through.
     */
    override suspend fun getCancelReasons(orderId: String): CancelReasons? {
        return orderRemoteDataSource.getCancelReasons(orderId)
    }
}
