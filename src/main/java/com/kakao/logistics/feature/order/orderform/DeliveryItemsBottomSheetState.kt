package com.kakao.logistics.feature.order.orderform

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import com.kakao.logistics.domain.model.item.Item
import order.dialogs.DialogState

data class DeliveryItemsBottomSheetState(
    val itemList: b_2<List<Item>> = d0_2,
    val errorDialogState: DialogState = DialogState.Hide,
) : u_2 {

    /**
     * Computed once per instance and left out of equals; copy() recomputes it.
     */
    val isLoading: Boolean = itemList is i_2
}
