/*
 * Hides any dialog by setting dialogVisibility to HideDialog and keeps all other state.
 */
package com.kakao.logistics.feature.order

internal object ResetOrderStateReducer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState) = state.copy(
        dialogVisibility = DialogVisibility.HideDialog
    )
}
