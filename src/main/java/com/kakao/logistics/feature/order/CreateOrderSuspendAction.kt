/*
 * Builds an order request from the current state and the form inputs, converts it to a DTO and
 * submits it through the view model's orderRepository. The temp-order endpoint is used when either
 * address is a RequestedOrderSteps; otherwise the plain request endpoint is used. The Order that
 * the repository returns becomes the action's result, and isRequestCreateOrder is set on the model
 * once a non-null response arrives.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.biz.OrderRequestBiz
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.orderrequest.toOrderRequestDto
import com.kakao.logistics.domain.model.payment.OrderPayment
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import com.kakao.logistics.domain.model.reserve.ReservationInfo

@Suppress("LongParameterList")
internal suspend fun CreateOrderSuspendAction(
        item: Item,
        model: OrderViewModel,
        state: OrderState,
        pickupMethod: PickupMethod,
        cautions: List<Caution>,
        memo: String,
        payment: OrderPayment,
        biz: OrderRequestBiz?,
        recipientName: String,
        recipientPhoneNumber: String,
        deliveryNote: String,
        reservationInfo: ReservationInfo?,
        cameraNote: String,
        productType: ProductType?
): Order = run {
    // The caller does not pass trackingId, orderType or isSensitive: trackingId comes from
    // model.itemsTrackingId, and the other two come from item.orderType and item.isSafe.
    model.buildOrderRequest(
            state = state,
            orderType = item.orderType,
            pickupMethod = pickupMethod,
            cautions = cautions,
            memo = memo,
            payment = payment,
            biz = biz,
            trackingId = model.itemsTrackingId,
            recipientName = recipientName,
            recipientPhoneNumber = recipientPhoneNumber,
            deliveryNote = deliveryNote,
            reservationInfo = reservationInfo,
            isSensitive = item.isSafe,
            cameraNote = cameraNote,
            productType = productType
    ).toOrderRequestDto().let { orderRequestDto ->
        if (state.departureAddress is RequestedOrderSteps || state.destinationAddress is RequestedOrderSteps) {
            // checkNotNull throws IllegalStateException on a null response, so the flag stays
            // unset and the failure propagates to the caller of this action.
            checkNotNull(model.orderRepository.requestOrderFromTempOrder(orderRequestDto)).also {
                model.isRequestCreateOrder = true
            }
        } else checkNotNull(model.orderRepository.requestOrder(orderRequestDto)).also {
            model.isRequestCreateOrder = true
        }
    }
}
