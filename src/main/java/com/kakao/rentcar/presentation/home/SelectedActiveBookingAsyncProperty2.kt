/*
 * Returns selectedActiveBookingAsync from the given HomeState without any transformation.
 */
package com.kakao.rentcar.presentation.home

object SelectedActiveBookingAsyncProperty2 {
    fun get(state: HomeState) = state.selectedActiveBookingAsync
}
