/*
 * Mavericks state for a bottom sheet that loads a list of items asynchronously and shows or hides
 * an error dialog.
 */
package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.kakao.logistics.domain.model.item.Item
import order.dialogs.DialogState

data class DeliveryItemsBottomSheetState(
    val itemList: Async<List<Item>> = Uninitialized,
    val errorDialogState: DialogState = DialogState.Hide,
) : MavericksState {

    /**
     * Set when each state instance is built, so copies recompute it; false for Uninitialized,
     * Success and Fail.
     */
    val isLoading: Boolean = itemList is Loading
}
