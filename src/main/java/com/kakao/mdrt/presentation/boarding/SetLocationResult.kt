/*
 * Two-argument reducer that stores an async Location result in updateLocation; currentLocation is
 * left as it was, and SetCurrentLocation is what sets that field.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.Async
import com.kakao.t.library.core.model.Location

object SetLocationResult : (BoardingMapState, Async<Location>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: Async<Location>) =
        state.copy(updateLocation = result)
}
