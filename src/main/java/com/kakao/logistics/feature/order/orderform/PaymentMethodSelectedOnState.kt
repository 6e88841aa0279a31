/*
 * Reports a payment method selection to OrderFormTiara. It reports whether the form scene is QUICK
 * and whether the delivery type is PARCEL. Two different DeliveryType enums are used, one imported
 * under the alias OrderFormScene.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.orderform.delivery.DeliveryOrderFormState
import deliveryorder.DeliveryType
import deliveryitems.OrderFormTiara
import orderform.DeliveryType as OrderFormScene

internal object PaymentMethodSelectedOnState : Function2<OrderFormState, DeliveryOrderFormState, Unit> {
    override fun invoke(orderFormState: OrderFormState, deliveryOrderFormState: DeliveryOrderFormState) {
        OrderFormTiara.onPaymentMethodSelected(
            orderFormState.scene == OrderFormScene.QUICK,
            deliveryOrderFormState.deliveryType == DeliveryType.PARCEL
        )
    }
}
