/*
 * Reads selectedHistoryAsync directly from a HomeState, returning it as stored.
 */
package com.kakao.rentcar.presentation.home

object SelectedHistoryAsyncPropertyRef {
    fun get(state: HomeState) = state.selectedHistoryAsync
}
