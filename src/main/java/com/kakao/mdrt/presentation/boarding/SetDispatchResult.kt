package com.kakao.mdrt.presentation.boarding

import M5.b_2
import app.booking8.PushMessage

/**
 * Stores the dispatch result as given; all other fields are kept.
 */
object SetDispatchResult : (BoardingMapState, b_2<PushMessage>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: b_2<PushMessage>) =
        state.copy(setDispatchResult = result)
}
