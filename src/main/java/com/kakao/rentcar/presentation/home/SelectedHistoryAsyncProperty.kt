/*
 * Returns selectedHistoryAsync from the given HomeState, unchanged and untransformed.
 */
package com.kakao.rentcar.presentation.home

object SelectedHistoryAsyncProperty {
    fun get(state: HomeState) = state.selectedHistoryAsync
}
