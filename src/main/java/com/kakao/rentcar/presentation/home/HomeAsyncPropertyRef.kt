/*
 * Reads homeAsync straight from a HomeState, returning it as stored.
 */
package com.kakao.rentcar.presentation.home

object HomeAsyncPropertyRef {
    fun get(state: HomeState) = state.homeAsync
}
