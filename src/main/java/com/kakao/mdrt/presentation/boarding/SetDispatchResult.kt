/*
 * Two-argument reducer that stores an async PushMessage result in the push field, at whatever
 * stage the Async is.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.Async
import app.booking8.PushMessage

object SetDispatchResult : (BoardingMapState, Async<PushMessage>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: Async<PushMessage>) =
        state.copy(push = result)
}
