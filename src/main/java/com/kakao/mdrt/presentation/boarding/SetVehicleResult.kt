/*
 * Two-argument reducer that stores an async CustomerServiceInfo result in the state's
 * customerService field, at whatever stage the Async is.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.Async
import app.booking8.CustomerServiceInfo

object SetVehicleResult : (BoardingMapState, Async<CustomerServiceInfo>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: Async<CustomerServiceInfo>) =
        state.copy(customerService = result)
}
