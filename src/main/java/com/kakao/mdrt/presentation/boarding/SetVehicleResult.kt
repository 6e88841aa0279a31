package com.kakao.mdrt.presentation.boarding

import M5.b_2
import app.booking8.CustomerServiceInfo

/**
 * Stores the vehicle result as given; all other fields are kept.
 */
object SetVehicleResult : (BoardingMapState, b_2<CustomerServiceInfo>) -> BoardingMapState {
    override fun invoke(state: BoardingMapState, result: b_2<CustomerServiceInfo>) =
        state.copy(setVehicleResult = result)
}
