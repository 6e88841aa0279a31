/*
 * Reducer that stores the suggestion result's user info and the built place card, wrapped as a
 * successful async value, in a single copy.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Success
import app.ride.BelveRoPlaceSuggestResult
import suggestion.SuggestionState

internal class SetSuggestState(
    private val place: SuggestionState,
    private val result: BelveRoPlaceSuggestResult,
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState =
        state.copy(belveRoUserInfo = result.userInfo, suggestionState = Success(place))
}
