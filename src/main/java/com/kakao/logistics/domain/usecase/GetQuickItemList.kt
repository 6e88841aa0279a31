/*
 * Fetches quick-delivery items for a departure and a destination step, adds reservation,
 * recommendation and best-coupon data to each one, and turns some gateway errors into this class's
 * own exceptions. invoke runs fetchQuickItems, then buildItemsQuick, which calls decorateItem once
 * per item in list order. Each decorateItem call makes one getOptimalCoupon call. Failures from
 * either stage pass through recoverCatching and are thrown again by getOrThrow. No mutable state
 * is shared between calls.
 */
package com.kakao.logistics.domain.usecase

import activecount.OrderRepository

import app.logistics.usecase.BestCouponUseCase

import app.ext2.toServerFormat

import app.dradavex.OrderErrorCode

import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.Items
import com.kakao.logistics.domain.model.item.ItemsQuick
import com.kakao.logistics.domain.model.item.QuickItemsRequestParams
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException

class GetQuickItemList(
    private val orderRepository: OrderRepository,
    private val getOptimalCoupon: BestCouponUseCase,
) {

    /**
     * A RequestedOrderSteps address gives null here, and fetchQuickItems sends it as an empty
     * string. Any OrderAddress subtype not listed throws, so adding a subtype needs a branch here.
     */
    private fun basicAddressOf(orderAddress: OrderAddress) = when (orderAddress) {
        is OrderSteps -> orderAddress.basicAddress
        is RequestedOrderSteps -> null
        is IncompleteOrderSteps -> orderAddress.basicAddress
        else -> throw RuntimeException("unexpected type $orderAddress")
    }

    private suspend fun fetchQuickItems(params: QuickItemsRequestParams): Items =
        with(params) {
            // Both steps must be non-null, or a NullPointerException is thrown. These checks also
            // smart-cast both steps to non-null for the calls below.
            departureStep ?: throw NullPointerException()
            destinationStep ?: throw NullPointerException()
            // Index 0 is the departure and index 1 is the destination in both lists. A missing
            // value becomes an empty string rather than being dropped, so the two lists keep the
            // same length and order.
            val basicAddressList = listOf(
                basicAddressOf(departureStep) ?: "",
                basicAddressOf(destinationStep) ?: ""
            )
            val latLngList = listOf(
                latLngParamOf(departureStep) ?: "",
                latLngParamOf(destinationStep) ?: ""
            )
            // A null response fails at !! with a NullPointerException, and recoverCatching
            // rethrows it unchanged.
            orderRepository.itemsV3Quick(
                addresses = basicAddressList,
                latlngs = latLngList,
                fleets = emptyList(),
                reservedAt = reservationInfo?.reservedAt?.toServerFormat(),
                isRoundTrip = false,
                bizGroupId = bizGroupId,
                tempOrderId = tempOrderId
            )!!.also { items ->
                // no selectable item means the area is not served
                if (items.items.count { it.dimmed.not() } == 0) {
                    // For example, three returned items that are all dimmed give a count of 0, so
                    // the area is rejected here before any coupon lookup runs.
                    throw UnavailableAreaError()
                }
            }
        }


    /**
     * Unlike basicAddressOf, this never throws: RequestedOrderSteps and any other subtype give
     * null.
     */
    private fun latLngParamOf(address: OrderAddress) = when (address) {
        is OrderSteps -> {
            Location(address.latitude, address.longitude).toLatLngParam()
        }

        is IncompleteOrderSteps -> {
            Location(address.latitude, address.longitude).toLatLngParam()
        }

        else -> {
            null
        }
    }

    /**
     * The coupon lookup gets a copy of the item carrying the new flags. The returned item then
     * builds a new AdditionalData with only these four fields set from the inputs, so its other
     * fields are not copied from the incoming item. For biz orders the coupon is still looked up
     * but then set to null.
     */
    private suspend fun decorateItem(
        isRecommended: Boolean,
        isReserve: Boolean,
        item: Item,
        isBiz: Boolean
    ) = getOptimalCoupon(
        CouponTypeParams.QuickItemParams(
            item.copy(
                additionalData = Item.AdditionalData(
                    isReservationItem = isReserve,
                    isRecommended = isRecommended,
                    quoteUuid = item.additionalData.quoteUuid
                )
            )
        )
    ).let { coupon ->
        item.copy(
            additionalData = Item.AdditionalData(
                isReservationItem = isReserve,
                isRecommended = isRecommended,
                optimalCoupon = if (isBiz) null else coupon,
                quoteUuid = item.additionalData.quoteUuid
            )
        )
    }

    /**
     * For example, a QUICK item that is not large is recommended, while a large QUICK item or a
     * non-QUICK item is not. isReserve is true for every item whenever reservationInfo is present.
     */
    private suspend fun buildItemsQuick(
        params: QuickItemsRequestParams,
        itemList: List<Item>,
        isBiz: Boolean
    ) = ItemsQuick(
        items = itemList.map { item ->
            decorateItem(
                isRecommended = item.isLargeProduct.not() && item.orderType == OrderType.QUICK,
                isReserve = params.reservationInfo != null,
                item = item,
                isBiz = isBiz
            )
        },
        requestParams = params
    )

    class UnavailableAreaError : Exception()

    class InvalidReservationTime(message: String) : Exception(message)

    class ServerError(message: String, cause: Exception) : Exception(message, cause)

    /**
     * runCatching catches fetch failures and mapCatching catches decoration failures, so both
     * reach the same recovery step.
     */
    suspend operator fun invoke(params: QuickItemsRequestParams) =
        runCatching {
            fetchQuickItems(params)
        }.mapCatching { items ->
            buildItemsQuick(
                params = params,
                itemList = items.items,
                isBiz = params.isBiz
            )
        }.recoverCatching { exception ->
            when {
                // Only a GatewayException whose code is INVALID_LOCATION or
                // INVALID_RESERVATION_TIME is translated. Every other exception, including an
                // UnavailableAreaError thrown by fetchQuickItems, is rethrown as it is.
                exception is GatewayException -> {
                    when (exception.code) {
                        OrderErrorCode.INVALID_LOCATION.code -> throw UnavailableAreaError()
                        OrderErrorCode.INVALID_RESERVATION_TIME.code -> throw InvalidReservationTime(
                            exception.message!!
                        )

                        else -> throw exception
                    }
                }

                else -> throw exception
            }
        }.getOrThrow()
}
