/*
 * Replaces homeNavigateOption with the given option and leaves every other field of the order
 * state unchanged.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption

internal class SetHomeNavigateOptionReducer(
    private val option: HomeNavigateOption
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(homeNavigateOption = option)
}
