/*
 * Reads tooltip from the given SelectCarState and returns it unchanged.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal object TooltipStateAccessor {
    fun get(state: SelectCarState) = state.tooltip
}
