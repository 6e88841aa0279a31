package com.kakao.logistics.feature.order

import activecount.OrderRepository
import app.ext2.toServerFormat
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.UiCategory
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.t.library.core.model.Location

/**
 * Loads the order form's item list (every category) for the request's departure and destination,
 * and gives it with the list's tracking id (empty when the response has none).
 * Items asked for (large, safe) come first, dimmed items last; the navigate option is not sent.
 * A delivery request asks the server to raise an error when the delivery item is dimmed.
 */
class GetOrderItemList(
    private val orderRepository: OrderRepository,
) {
    suspend operator fun invoke(
        params: ItemsRequestParams,
        isLargeQuick: Boolean,
        isSafeQuick: Boolean,
        navigateOption: HomeNavigateOption?,
        isDeliveryExperiment: Boolean = false,
        tempOrderId: String?,
    ): Pair<List<Item>, String> {
        val departure = checkNotNull(params.departureStep)
        val destination = checkNotNull(params.destinationStep)
        val items = checkNotNull(
            orderRepository.items(
                addresses = listOf(basicAddressOf(departure), basicAddressOf(destination)),
                latlngs = listOf(latLngOf(departure), latLngOf(destination)),
                bizGroupId = params.bizGroupId,
                uiCategories = UiCategory.ALL,
                reservedAt = params.reservationInfo?.reservedAt?.toServerFormat(),
                refererId = params.refererId,
                checkedCautions = params.checkedCautions,
                raiseError = isDeliveryExperiment,
                tempOrderId = tempOrderId,
            )
        )
        val sorted = items.items
            .sortedByDescending { (isLargeQuick && it.isLargeProduct) || (isSafeQuick && it.isSafe) }
            .sortedBy { it.dimmed }
        return sorted to items.trackingId.orEmpty()
    }

    private fun basicAddressOf(address: OrderAddress): String = when (address) {
        is OrderSteps -> address.basicAddress
        is IncompleteOrderSteps -> address.basicAddress
        else -> ""
    }

    private fun latLngOf(address: OrderAddress): String = when (address) {
        is OrderSteps -> Location(address.latitude, address.longitude).toLatLngParam()
        is IncompleteOrderSteps -> Location(address.latitude, address.longitude).toLatLngParam()
        else -> ""
    }
}
