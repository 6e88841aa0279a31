/*
 * Reads eventBanners from the given SelectCarState and returns it unchanged.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal object EventBannersAccessor {
    fun get(state: SelectCarState) = state.eventBanners
}
