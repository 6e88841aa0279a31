/*
 * Fetches the delivery items for a departure and destination pair, then adds reservation,
 * pre-selection and coupon data to each item and returns them with the tracking id. invoke runs
 * fetchItems first and then annotateItems. fetchItems builds the address and lat/lng lists and
 * chooses the repository call based on whether a temp order id is given. annotateItems works out
 * pre-selection through isAvailableForOption and asks getOptimalCoupon for a coupon per item.
 * Gateway failures become the nested exception types, and any other exception is rethrown
 * unchanged.
 */
package com.kakao.logistics.domain.usecase

import payment4.Coupon2 as Coupon
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.Items
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.order.LargeProductFleet
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import app.ext2.toServerFormat
import gateway.GatewayErrorCode
import activecount.OrderRepository
import coupon.GetOptimalCoupon

/**
 * 아이템 목록을 받아온다.
 */
class GetItemList(
    private val orderRepository: OrderRepository,
    private val getOptimalCoupon: GetOptimalCoupon
) {

    /**
     * Thrown when the gateway reports an invalid location, and also by fetchItems when no returned
     * item is undimmed.
     */
    class UnavailableAreaError : Exception()

    class ServerError(message: String, cause: Exception) : Exception(message, cause)

    class DeliveryUnavailableError(message: String) : Exception(message)

    suspend operator fun invoke(
        params: ItemsRequestParams,
        isLargeRequested: Boolean,
        needCautions: Boolean,
        navigateOption: HomeNavigateOption?,
        skipCheckCouponEnabled: Boolean = false,
        tempOrderId: String?
    ): Pair<List<Item>, String> {
        /**
         * Exceptions from both fetching and annotating, including the coupon lookup, pass through
         * the mapping below.
         */
        return try {
            val items = fetchItems(
                params = params,
                isLargeRequested = isLargeRequested,
                needCautions = needCautions,
                skipCheckCouponEnabled = skipCheckCouponEnabled,
                tempOrderId = tempOrderId
            )
            val additionalDataItems = annotateItems(
                hasReservationInfo = params.reservationInfo != null,
                isLargeRequested = isLargeRequested,
                navigateOption = navigateOption,
                items = items.items,
                isBiz = params.isBiz
            )
            additionalDataItems to items.trackingId
        } catch (e: Exception) {
            // Only GatewayException codes are mapped; UnavailableAreaError and
            // NullPointerException from fetchItems take the else branch and are rethrown as they
            // are.
            when (e) {
                is GatewayException -> when (e.code) {
                    GatewayErrorCode.INVALID_LOCATION.code -> throw UnavailableAreaError()
                    GatewayErrorCode.DELIVERY_UNAVAILABLE.code -> throw DeliveryUnavailableError(e.message)
                    else -> throw ServerError(e.message, e)
                }
                else -> throw e
            }
        }
    }

    /**
     * Only OrderSteps gives a basic address, RequestedOrderSteps gives an empty string, and any
     * other OrderAddress type throws.
     */
    private fun toBasicAddress(address: OrderAddress): String {
        return when (address) {
            is OrderSteps -> address.basicAddress
            is RequestedOrderSteps -> ""
            else -> throw RuntimeException("unexpected type $address")
        }
    }

    /**
     * Unlike toBasicAddress, every non-OrderSteps address, RequestedOrderSteps included, gives an
     * empty string instead of throwing.
     */
    private fun toLatLngParam2(address: OrderAddress): String {
        return when (address) {
            is OrderSteps -> Location(address.latitude, address.longitude).toLatLngParam()
            else -> ""
        }
    }

    private suspend fun fetchItems(
        params: ItemsRequestParams,
        isLargeRequested: Boolean,
        needCautions: Boolean,
        skipCheckCouponEnabled: Boolean,
        tempOrderId: String?
    ): Items {
        val departureAddress = params.departureStep
        val destinationAddress = params.destinationStep
        // Both steps are required; if either is null, the call ends with a NullPointerException
        // that invoke rethrows unchanged.
        if (departureAddress == null || destinationAddress == null) {
            throw NullPointerException()
        }
        // Departure comes first and destination second, in both this list and latLonParams.
        val points = listOf(
            toBasicAddress(departureAddress),
            toBasicAddress(destinationAddress)
        )
        val latLonParams = listOf(
            toLatLngParam2(departureAddress),
            toLatLngParam2(destinationAddress),
        )
        // Only two product types are ever requested: L when a large item was asked for, XS
        // otherwise.
        val productType = if (isLargeRequested) ProductType.L.name else ProductType.XS.name
        // Null when there is no reservation info or it has no reservedAt.
        val reservedAt = params.reservationInfo?.reservedAt?.let(::toServerFormat)

        // A non-null tempOrderId switches to the temp-order call, which takes the same parameters
        // plus the id.
        val items = if (tempOrderId == null) {
            orderRepository.items(
                paths = points,
                latlons = latLonParams,
                majorBizGroupId = params.bizGroupId,
                productType = productType,
                reservedAt = reservedAt,
                refererId = params.refererId,
                checkedCautions = params.checkedCautions,
                needCautions = needCautions,
                skipCheckCouponEnabled = skipCheckCouponEnabled
            )
        } else {
            orderRepository.itemsFromTempOrder(
                paths = points,
                latlons = latLonParams,
                majorBizGroupId = params.bizGroupId,
                productType = productType,
                reservedAt = reservedAt,
                refererId = params.refererId,
                checkedCautions = params.checkedCautions,
                needCautions = needCautions,
                skipCheckCouponEnabled = skipCheckCouponEnabled,
                tempOrderId = tempOrderId
            )
        }
        // Dimmed items count as unavailable; for example, three items that are all dimmed give 0
        // and the area is treated as unavailable, while a single undimmed item is enough to
        // continue.
        val availableCount = items.items.count { !it.dimmed }

        if (availableCount == 0) {
            throw UnavailableAreaError()
        }

        return items
    }

    private suspend fun annotateItems(
        hasReservationInfo: Boolean,
        isLargeRequested: Boolean,
        navigateOption: HomeNavigateOption?,
        items: List<Item>,
        isBiz: Boolean,
    ): List<Item> {
        val additionalDataItems = mutableListOf<Item>()
        items.forEach { item ->
            val isPreSelected = isAvailableForOption(navigateOption, item, isLargeRequested)
            // The coupon lookup receives a copy that has no coupon yet but already carries the
            // reservation and pre-selection flags.
            val itemWithoutCoupon = item.copy(
                additionalData = Item.AdditionalData(
                    hasReservationInfo = hasReservationInfo,
                    isPreSelected = isPreSelected
                )
            )
            // The lookup runs for every item, biz included; for biz requests its result is dropped
            // on the next line.
            val couponInfo: Coupon = getOptimalCoupon(itemWithoutCoupon)
            val coupon = if (isBiz) null else couponInfo
            // Built from the original item, not from itemWithoutCoupon, with the same two flags
            // plus the chosen coupon.
            val newItem = item.copy(
                additionalData = Item.AdditionalData(
                    hasReservationInfo = hasReservationInfo,
                    isPreSelected = isPreSelected,
                    coupon = coupon
                )
            )
            additionalDataItems.add(newItem)
        }
        // dim 처리된 index 를 끝으로 보낸다. (sortedBy is stable)
        return additionalDataItems.sortedBy { it.dimmed }
    }

    /**
     * Decides pre-selection for the home navigation option; a null option or any option not listed
     * gives false. SafeQuick needs a safe QUICK item, and LargeQuick needs both the large request
     * and a min fleet that parses as DAMAS.
     */
    private fun isAvailableForOption(
        navigateOption: HomeNavigateOption?,
        item: Item,
        isLargeRequested: Boolean
    ): Boolean {
        return when (navigateOption) {
            is HomeNavigateOption.SafeQuick -> item.isSafe && item.orderType == OrderType.QUICK
            is HomeNavigateOption.QuickExpress -> item.orderType == OrderType.QUICK_EXPRESS
            is HomeNavigateOption.QuickEconomy -> item.orderType == OrderType.QUICK_ECONOMY
            is HomeNavigateOption.Delivery -> item.orderType == OrderType.DELIVERY
            is HomeNavigateOption.LargeQuick -> isLargeRequested && LargeProductFleet.parse(item.minFleet) == LargeProductFleet.DAMAS
            else -> false
        }
    }

}
