package com.kakao.mdrt.presentation.home

import app.booking8.CardCount
import com.airbnb.mvrx.Async

/**
 * Records every stage of the card count request in cardCountResponse.
 */
internal object PopupAsyncReducer : Function2<HomeState, Async<Pair<CardCount, Boolean>>, HomeState> {
    override fun invoke(
        state: HomeState,
        it: Async<Pair<CardCount, Boolean>>,
    ): HomeState = state.copy(
        cardCountResponse = it,
    )
}
