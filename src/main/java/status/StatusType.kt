package status

import com.kakao.logistics.domain.model.order.Order

/**
 * The steps of an order's progress as the order detail lists them, in the order they happen.
 */
enum class StatusType(val orderStatus: Order.OrderStatus) {
    MATCHING(Order.OrderStatus.MATCHING),
    WAITING(Order.OrderStatus.WAITING),
    EXECUTING(Order.OrderStatus.EXECUTING),
    COMPLETED(Order.OrderStatus.COMPLETED),
}
