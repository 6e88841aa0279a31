package app.logistics.usecase

import app.delivery.status.DeliveryStatusMapper
import com.kakao.logistics.domain.model.order.Order
import delivery2.DispatchStatus

class OrderStatusChecker(
    private val orderDetailStatusMapper: DeliveryStatusMapper,
) {
    /**
     * Returns true while a quick [Order] has not been picked up yet,
     * or while any other [Order] has no delivery tracking link.
     */
    operator fun invoke(order: Order): Boolean {
        return if (order.isQuick()) {
            // Only these statuses count, and all of them come before pickup is done. Any other
            // status gives false.
            when (orderDetailStatusMapper.getCurrentQuickStatus(order = order)) {
                DispatchStatus.RESERVED,
                DispatchStatus.MATCHING,
                DispatchStatus.MATCHING_DELAY,
                DispatchStatus.MATCHING_RETRY,
                DispatchStatus.WAITING,
                DispatchStatus.PICK_UP_DELAY,
                DispatchStatus.PICK_UP_START,
                DispatchStatus.PICK_UP_STARTED_DELAY,
                -> true

                else -> false
            }
        } else {
            val trackingLink = order.properties?.deliveryOrder?.deliveryOrderTrackingLink
            // A null properties, deliveryOrder or link, or an empty link, all give true.
            trackingLink.isNullOrEmpty()
        }
    }
}
