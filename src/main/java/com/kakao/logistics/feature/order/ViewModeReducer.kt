/*
 * Sets the order state's window mode to the given view mode.
 */
package com.kakao.logistics.feature.order

internal class ViewModeReducer(
    private val viewMode: ViewMode,
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        return state.copy(windowMode = viewMode)
    }
}
