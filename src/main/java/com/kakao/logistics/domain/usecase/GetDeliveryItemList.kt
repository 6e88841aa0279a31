/*
 * Fetches the delivery items for a departure and a destination from the order repository, then
 * returns each item with a coupon and its reservation and recommendation flags attached. invoke
 * calls fetchDeliveryItems, which turns both steps into address and coordinate lists.
 * attachCouponsToItems then sends each item down a convenience-store path or a quick path, and
 * each path asks the coupon use case for the best coupon. Gateway errors are mapped to the nested
 * error types, and biz orders never receive a coupon.
 */
package com.kakao.logistics.domain.usecase

import activecount.OrderRepository
import app.ext2.toServerFormat
import app.logistics.usecase.BestCouponUseCase
import app.dradavex.OrderErrorCode
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.domain.model.item.DeliveryItemsRequestParams
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.Items
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import payment4.PaymentProviders

class GetDeliveryItemList(
    private val orderRepository: OrderRepository,
    private val getOptimalCoupon: BestCouponUseCase
) {
    class UnavailableAreaError : Exception()
    class DeliveryUnavailableError(message: String) : Exception(message)
    class ServerError(message: String, cause: Exception) : Exception(message, cause)

    suspend operator fun invoke(
        params: DeliveryItemsRequestParams,
        raiseDimmedDeliveryItemError: Boolean = false,
        tempOrderId: String?,
    ): List<Item> {
        return try {
            val items = fetchDeliveryItems(
                params,
                raiseDimmedDeliveryItemError,
                tempOrderId
            )
            attachCouponsToItems(params.reservationInfo != null, items.items, params.isBiz)
        } catch (e: Exception) {
            // Exceptions from both fetching and coupon lookup land here. Gateway codes map to the
            // nested errors, with unknown codes wrapped as ServerError. Any non-gateway exception,
            // including a null-assertion failure, is rethrown unchanged.
            throw if (e is GatewayException)
                when (e.code) {
                    OrderErrorCode.INVALID_LOCATION.code -> UnavailableAreaError()
                    OrderErrorCode.DELIVERY_UNAVAILABLE.code -> DeliveryUnavailableError(e.message)
                    else -> ServerError(e.message, e)
                }
            else e
        }
    }

    private suspend fun fetchDeliveryItems(
        params: DeliveryItemsRequestParams,
        raiseDimmedDeliveryItemError: Boolean,
        tempOrderId: String?
    ): Items {
        // Both departure and destination are required to request delivery items
        val departureStep = params.departureStep!!
        val destinationStep = params.destinationStep!!
        // Each missing address or location becomes an empty string, so both lists always keep two
        // entries in departure, destination order. For example, a RequestedOrderSteps departure
        // sends an empty address. A null repository result throws.
        return orderRepository.itemsV3Delivery(
            listOf(extractBasicAddress(departureStep) ?: "", extractBasicAddress(destinationStep) ?: ""),
            listOf(locationParamOf(departureStep) ?: "", locationParamOf(destinationStep) ?: ""),
            params.bizGroupId,
            params.reservationInfo?.reservedAt?.toServerFormat(),
            params.refererId,
            params.checkedCautions,
            raiseDimmedDeliveryItemError,
            tempOrderId
        )!!
    }

    /**
     * A null address matches no branch and throws here. RequestedOrderSteps deliberately yields no
     * address.
     */
    private fun extractBasicAddress(orderAddress: OrderAddress?) = when (orderAddress) {
        is OrderSteps -> orderAddress.basicAddress
        is RequestedOrderSteps -> null
        is IncompleteOrderSteps -> orderAddress.basicAddress
        else -> throw RuntimeException("unexpected type $orderAddress")
    }

    /**
     * Unlike extractBasicAddress, a null or unknown step yields null here instead of throwing.
     */
    private fun locationParamOf(orderAddress: OrderAddress?) = when (orderAddress) {
        is OrderSteps -> Location(
            orderAddress.latitude,
            orderAddress.longitude
        ).toLatLngParam()

        is IncompleteOrderSteps -> Location(
            orderAddress.latitude,
            orderAddress.longitude
        ).toLatLngParam()

        else -> null
    }

    private suspend fun attachCouponsToItems(
        isReserve: Boolean,
        itemList: List<Item>,
        isBiz: Boolean,
    ) = itemList.map { item ->
        val isRecommended =
            item.orderType == OrderType.QUICK && !item.isSafe && !item.isLargeProduct
        if (item.isConvProduct) {
            attachBestConvCoupon(isRecommended, isReserve, item, isBiz)
        } else {
            attachQuickCoupon(isRecommended, isReserve, item, isBiz)
        }
    }

    /**
     * 편의점 전체 후보가 아닌 추전된 업체를 쿠폰적용의 대상으로 한다.
     */
    private suspend fun attachBestConvCoupon(
        isRecommended: Boolean,
        isReserve: Boolean,
        item: Item,
        isBiz: Boolean,
    ): Item {
        // Each price candidate gets its own coupon lookup. The sort puts pairs that have a coupon
        // first, because false orders before true. The from(...)!! call throws when the order type
        // has no convenience service type, and a missing parcel leaves the result null.
        val convCouponPriceCandidatePairs = item.convStoreParcel?.priceCandidates?.map { priceCandidate ->
            getOptimalCoupon(
                CouponTypeParams.ConvItemParams(
                    convServiceType = ConvServiceType.from(item.orderType)!!,
                    convCompanyCode = priceCandidate.convStoreCompanyCode,
                    payAmount = priceCandidate.price
                )
            ) to priceCandidate
        }?.sortedWith(compareBy { it.first == null })

        // Picks the candidate with the lowest price after discount. For example, 3000 with a 500
        // card discount (2500) beats 2700 with no coupon. On a tie, minByOrNull keeps the first
        // candidate, so the earlier sort favours the one with a coupon.
        val bestCouponPriceCandidate = convCouponPriceCandidatePairs?.minByOrNull {
            // For biz orders the discount is ignored, so the candidate with the cheapest raw price
            // is chosen.
            val couponDiscountPrice = if (isBiz) {
                0L
            } else {
                it.first?.getDiscountAmount(it.second.price.toLong(), PaymentProviders.PaymentMethodType2.CARD) ?: 0L
            }
            it.second.price - couponDiscountPrice
        }

        val bestCoupon = if (isBiz) {
            null
        } else {
            bestCouponPriceCandidate?.first
        }

        // With no candidates, both this and bestCoupon stay null.
        val convStorePriceCandidate = bestCouponPriceCandidate?.second

        // The whole additionalData is replaced, and only quoteUuid is carried over from the
        // original.
        return item.copy(
            additionalData = Item.AdditionalData(
                isReservationItem = isReserve,
                isRecommended = isRecommended,
                optimalCoupon = bestCoupon,
                quoteUuid = item.additionalData.quoteUuid,
                optimalConvPrice = convStorePriceCandidate
            )
        )
    }

    private suspend fun attachQuickCoupon(
        isRecommended: Boolean,
        isReserve: Boolean,
        item: Item,
        isBiz: Boolean,
    ): Item {
        // The item sent for lookup already carries the reservation and recommendation flags, but
        // no coupon yet.
        val bestCoupon = getOptimalCoupon(
            CouponTypeParams.QuickItemParams(
                item.copy(
                    additionalData = Item.AdditionalData(
                        isReservationItem = isReserve,
                        isRecommended = isRecommended,
                        quoteUuid = item.additionalData.quoteUuid,
                    )
                )
            )
        )

        // For biz orders the looked-up coupon is dropped, so biz items never carry one.
        return item.copy(
            additionalData = Item.AdditionalData(
                isReservationItem = isReserve,
                isRecommended = isRecommended,
                optimalCoupon = if (isBiz) null else bestCoupon,
                quoteUuid = item.additionalData.quoteUuid
            )
        )
    }
}
