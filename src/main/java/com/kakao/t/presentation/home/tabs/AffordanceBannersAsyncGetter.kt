/*
 * Reads affordanceBannersAsync out of a HomeState, typed as Async<*> so its element type is
 * erased.
 */
package com.kakao.t.presentation.home.tabs

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.HomeState

internal class AffordanceBannersAsyncGetter : (HomeState) -> Async<*> {
    override fun invoke(state: HomeState) = state.affordanceBannersAsync
}
