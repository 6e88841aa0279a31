/*
 * Reads removeAllHistoriesAsync directly from a HomeState, returning it as stored.
 */
package com.kakao.rentcar.presentation.home

object RemoveAllHistoriesAsyncPropertyRef {
    fun get(state: HomeState) = state.removeAllHistoriesAsync
}
