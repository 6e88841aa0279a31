/*
 * Returns the homeAsync field of the given HomeState, with no transformation.
 */
package com.kakao.rentcar.presentation.home

object HomeAsyncProperty {
    fun get(state: HomeState) = state.homeAsync
}
