/*
 * Folds an availability pre-check result into state. Every result, whatever its case, is stored as
 * availableOrderTypeList. The error dialog opens only on Fail, and it uses the order type and
 * flags captured when the reducer was built.
 */
package com.kakao.logistics.feature.order

import availability.PreCheckItem
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.order.OrderType

private class OrderTypeStateReducer(
    private val orderType: OrderType,
    private val isDeparture: Boolean,
    private val isFromSearchHistory: Boolean,
) : (OrderState, Async<PreCheckItem>) -> OrderState {
    override fun invoke(
        state: OrderState,
        result: Async<PreCheckItem>
    ): OrderState = when (result) {
        is Success -> state.copy(
            availableOrderTypeList = result,
            preCheckErrorDialogState = DialogVisibility.HideDialog,
        )

        is Fail -> state.copy(
            availableOrderTypeList = result,
            preCheckErrorDialogState = DialogVisibility.ShowDialog(
                orderType = orderType,
                isDeparture = isDeparture,
                isFromSearchHistory = isFromSearchHistory,
            ),
        )

        is Loading -> state.copy(
            availableOrderTypeList = result,
            preCheckErrorDialogState = state.preCheckErrorDialogState,
        )

        is Uninitialized -> state.copy(
            availableOrderTypeList = result,
            preCheckErrorDialogState = DialogVisibility.HideDialog,
        )
    }
}
