/*
 * Returns jejuInfoAsync from the given HomeState without any transformation.
 */
package com.kakao.rentcar.presentation.home

object JejuInfoAsyncProperty2 {
    fun get(state: HomeState) = state.jejuInfoAsync
}
