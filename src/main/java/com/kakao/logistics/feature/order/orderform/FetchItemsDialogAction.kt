/*
 * Given the order and form states, builds an items request and asks the order view model to fetch
 * items and show the items dialog, using the caution flags fixed at construction.
 */
package com.kakao.logistics.feature.order.orderform

import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.feature.order.OrderState

internal class FetchItemsDialogAction(
    val option: OrderItemCreateOption,
    val fragment: OrderFormFragment,
    val isSafeDeliveryCautionChecked: Boolean,
    val showCautionDialog: Boolean
) :
    Function2<OrderState, OrderFormState, Unit> {
    override fun invoke(orderState: OrderState, state: OrderFormState) {
        // A CautionUpdate option brings its own checked list; any other option copies the form's
        // list.
        val checkedCautionList = when (option) {
            is OrderItemCreateOption.CautionUpdate -> option.checkedCautionList
            else -> state.checkedCautionsList.toList()
        }
        // Safe caution counts as checked if the constructor flag is set or the selected item is
        // safe, while isCautionChecked uses the flag alone; a null product type counts as not
        // large.
        fragment.orderViewModel.fetchAndShowItemsDialog(
            params = ItemsRequestParams(
                orderState.departureAddress,
                orderState.destinationAddress,
                orderState.selectedBizGroup?.id,
                orderState.referer?.refererId,
                state.reservationInfo,
                checkedCautionList,
                fragment.orderViewModel.isBiz,
            ),
            isLargeProduct = state.productType?.isLargeProduct() ?: false,
            safeCautionChecked = isSafeDeliveryCautionChecked || orderState.selectedItem?.isSafe == true,
            isCautionChecked = isSafeDeliveryCautionChecked,
            showCautionDialog = showCautionDialog,
            orderItemCreateOption = option
        )
    }
}
