/*
 * Fetches the order types the repository reports for a route and turns unusable results into an
 * IllegalStateException, so callers get either a non-empty list or an exception.
 */
package app.logistics.usecase

import activecount.OrderRepository
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.t.library.core.model.Location

/**
 * 주문 가능한 주문 유형 목록을 조회하고, 비어 있거나 요청한 대형(DELIVERY) 유형이 없으면 예외를 던진다
 */
class AvailableItemsUseCase(private val orderRepository: OrderRepository) {
    suspend operator fun invoke(
        firstAddress: String,
        firstLatLng: Location,
        lastAddress: String? = null,
        lastLatLng: Location? = null,
        tempOrderId: String? = null,
        orderType: OrderType
    ): List<OrderType> {
        // A null repository result becomes an empty list, so both cases fail the same emptiness
        // check below.
        val orderTypes =
            orderRepository.availableItems(
                firstAddress,
                firstLatLng,
                lastAddress,
                lastLatLng,
                tempOrderId
            ).orEmpty()

        if (orderTypes.isEmpty()) {
            throw IllegalStateException("Empty availableItems")
        }
        // Only a DELIVERY request is checked for membership; any other requested type passes even
        // when it is absent from the returned list.
        if (orderType == OrderType.DELIVERY && !orderTypes.contains(orderType)) {
            throw IllegalStateException("Empty availableItems DELIVERY")
        }

        return orderTypes
    }
}
