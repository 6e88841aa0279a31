/*
 * Maps a logistics Order to display statuses. getCurrentDeliveryStatus covers non-quick orders and
 * getCurrentQuickStatus covers dispatch states. Both read the order status, whether the order is
 * on its pickup or drop leg, the current step's INIT/DOING/DONE state and the delay flag. Each
 * when returns its first matching branch, so the order of the branches decides the result.
 */
package app.delivery.status

import com.kakao.logistics.domain.model.order.Order
import delivery2.DeliveryStatus
import delivery2.DispatchStatus

class DeliveryStatusMapper {

    fun getCurrentDeliveryStatus(order: Order): DeliveryStatus {
        // Quick orders are handled by getCurrentQuickStatus, so here they always yield ERROR.
        return if (order.isQuick()) {
            DeliveryStatus.ERROR
        } else {
            when {
                // MATCHING or WAITING is checked before the leg flags, so an order still in those
                // statuses reads as waiting even if isPickup is set.
                order.status in listOf(Order.OrderStatus.MATCHING, Order.OrderStatus.WAITING) -> DeliveryStatus.WAITING_DELIVERY
                order.isPickup -> DeliveryStatus.PICK_UP_END_DELIVERY
                order.isDrop -> {
                    when (order.currentStep.status) {
                        // A drop leg whose step has not started is still reported as pickup
                        // finished.
                        Order.OrderStepsStatus.INIT -> DeliveryStatus.PICK_UP_END_DELIVERY
                        else -> DeliveryStatus.DROP_END_DELIVERY
                    }
                }
                else -> DeliveryStatus.ERROR
            }
        }
    }

    fun getCurrentQuickStatus(order: Order): DispatchStatus {
        return when {
            // The reserved and partner-waiting checks come before any isQuick test, so they apply
            // to every order passed in.
            order.isReservedStatus() -> DispatchStatus.RESERVED //예약 접수됨
            order.isWaiting && order.isPartnerOrder -> DispatchStatus.MATCHING_DELAY //매칭 지연

            order.isQuick() && order.status == Order.OrderStatus.MATCHING -> {
                // A retry count of zero means a first matching attempt, and any other value reads
                // as re-dispatching.
                if (order.matchingRetryCount == 0) {
                    DispatchStatus.MATCHING //배차 신청중
                } else {
                    DispatchStatus.MATCHING_RETRY //재배차중
                }
            }

            order.isQuick() && order.status == Order.OrderStatus.WAITING -> {
                if (order.isDelayed()) {
                    DispatchStatus.PICK_UP_DELAY //픽업 지연
                } else {
                    DispatchStatus.WAITING //배차 완료됨
                }
            }

            order.isQuick() && order.isPickup -> {
                // Delay overrides only a pickup in progress. A delayed pickup still in INIT falls
                // through to WAITING, and a DONE step falls through to PICK_UP_END.
                if (order.currentStep.status == Order.OrderStepsStatus.DOING && order.isDelayed()) {
                    DispatchStatus.PICK_UP_STARTED_DELAY //픽업 시작 지연
                } else {
                    when (order.currentStep.status) {
                        Order.OrderStepsStatus.INIT -> DispatchStatus.WAITING //대기 상태
                        Order.OrderStepsStatus.DOING -> DispatchStatus.PICK_UP_START //픽업 시작됨
                        // This when has no else branch, so adding a step status breaks compilation
                        // until it is mapped here.
                        Order.OrderStepsStatus.DONE -> DispatchStatus.PICK_UP_END //픽업 작업 완료
                    }
                }
            }

            order.isQuick() && order.isDrop -> {
                when {
                    // Delay counts only until the drop step is DONE. A finished drop is reported
                    // as DROP_END even when delayed.
                    order.currentStep.status != Order.OrderStepsStatus.DONE && order.isDelayed() -> {
                        if (order.currentStep.status == Order.OrderStepsStatus.INIT) {
                            DispatchStatus.DROP_DELAY //배송완료 지연
                        } else {
                            DispatchStatus.DROP_STARTED_DELAY //배송 시작 지연
                        }
                    }

                    else -> {
                        when (order.currentStep.status) {
                            // A drop leg that has not started and is not delayed reads the same as
                            // a finished pickup.
                            Order.OrderStepsStatus.INIT -> DispatchStatus.PICK_UP_END
                            Order.OrderStepsStatus.DOING -> DispatchStatus.DROP_START //배송 시작됨
                            Order.OrderStepsStatus.DONE -> DispatchStatus.DROP_END //배송 완료됨
                        }
                    }
                }
            }

            else -> DispatchStatus.ERROR
        }
    }
}
