/*
 * Selects noticesResponse from HomeState, returning the notices request's current async stage
 * unchanged.
 */
package com.kakao.mdrt.presentation.home

import app.booking8.Notice2
import com.airbnb.mvrx.Async

internal object NoticesResponseProperty : Function1<HomeState, Async<List<Notice2>>> {
    override fun invoke(state: HomeState): Async<List<Notice2>> = state.noticesResponse
}
