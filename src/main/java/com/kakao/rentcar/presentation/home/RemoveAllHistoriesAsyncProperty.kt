/*
 * Returns removeAllHistoriesAsync from the given HomeState, unchanged and untransformed.
 */
package com.kakao.rentcar.presentation.home

object RemoveAllHistoriesAsyncProperty {
    fun get(state: HomeState) = state.removeAllHistoriesAsync
}
