/*
 * Creates the order item dialog fragment from the order state, the form state and preloaded dialog
 * data. The preloaded data decides the create option, whether the size may change and part of the
 * safe delivery flag. The states supply addresses, biz group, referer, reservation, product type,
 * home navigation option and temporary order id. The items request is built the same way as in
 * FetchItemsDialogAction.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import com.kakao.logistics.feature.order.OrderState
import com.kakao.logistics.feature.order.items.OrderItemDialogFragment
import orderitem.OrderItemFromView

internal class OrderItemDialogFactory(
    val preloadData: OrderItemDialogPreloadData,
    val fragment: OrderFormFragment
) : Function2<OrderState, OrderFormState, OrderItemDialogFragment> {
    override fun invoke(orderState: OrderState, orderFormState: OrderFormState): OrderItemDialogFragment {
        // A CautionUpdate option supplies its own checked cautions; any other option falls back to
        // a copy of the form's checked list.
        val checkedCautionList = when (val orderItemCreateOption = preloadData.orderItemCreateOption) {
            is OrderItemCreateOption.CautionUpdate -> orderItemCreateOption.checkedCautionList
            else -> orderFormState.checkedCautionsList.toList()
        }

        // Safe delivery is enabled when the preloaded caution flag is set or the selected item is
        // safe; a null selected item counts as not safe.
        return OrderItemDialogFragment
            .create(
                homeNavigateOption = orderState.homeNavigateOption,
                isAbleToChangeProductSize = preloadData.isAbleToChangeProductSize,
                defaultProductType = orderFormState.productType,
                enableSafeDelivery = preloadData.isSafeDeliveryCautionChecked || orderState.selectedItem?.isSafe == true,
                orderItemFromView = OrderItemFromView.OrderForm,
                orderItemCreateOption = preloadData.orderItemCreateOption,
                preloadData = preloadData,
                itemsRequestParams = ItemsRequestParams(
                    orderState.departureAddress,
                    orderState.destinationAddress,
                    orderState.selectedBizGroup?.id,
                    orderState.referer?.refererId,
                    orderFormState.reservationInfo,
                    checkedCautionList,
                    fragment.orderViewModel.isBiz
                ),
                tempOrderId = orderState.tempOrderId
            )
    }
}
