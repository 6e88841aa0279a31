/*
 * Shows or hides the fragment's loading indicator from the combined loading flags of the order
 * form screen's states. Six states are captured when the handler is built, and the order form and
 * parcel form states arrive with each call, so one handler instance judges a fixed snapshot of the
 * others.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.orderform.delivery.conv.ConvOrderFormState
import com.kakao.logistics.feature.order.orderform.delivery.parcel.ParcelDeliveryOrderFormState
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import com.kakao.logistics.feature.payment.PaymentState

internal class LoadingStateHandler(
    private val orderState: OrderState,
    private val fendaRoState: FendaRoState,
    private val deliveryItemsBottomSheetState: DeliveryItemsBottomSheetState,
    private val convOrderFormState: ConvOrderFormState,
    private val paymentState: PaymentState,
    private val fragment: OrderFormFragment,
) : Function2<OrderFormState, ParcelDeliveryOrderFormState, Unit> {
    /**
     * The parcel form state is a call argument, while the order, quick, bottom sheet, conv and
     * payment states are fixed at construction.
     */
    override fun invoke(orderFormState: OrderFormState, parcelDeliveryOrderFromState: ParcelDeliveryOrderFormState) {
        // Loading is shown while any of the screen's states is still loading
        when {
            // The conv form contributes showLoading rather than isLoading.
            orderState.isLoading || orderFormState.isLoading || fendaRoState.isLoading ||
                deliveryItemsBottomSheetState.isLoading || parcelDeliveryOrderFromState.isLoading ||
                convOrderFormState.showLoading || paymentState.isLoading -> {
                fragment.showLoading()
            }
            else -> {
                // Reached only when all seven flags are false.
                fragment.hideLoading()
            }
        }
    }
}
