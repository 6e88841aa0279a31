/*
 * Replaces placeHistoryList with the given list as a whole; an empty list clears it.
 */
package com.kakao.splyt.presentation.call

import app.model.Place2

internal object PlaceListReducer : (CallState, List<Place2>) -> CallState {
  override fun invoke(state: CallState, list: List<Place2>): CallState {
    return state.copy(placeHistoryList = list)
  }
}
