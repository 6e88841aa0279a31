/*
 * Reads the vehicles value out of a VehicleState.
 */
package com.kakao.parking.presentation.home

import com.kakao.parking.delegates.vehicle.VehicleState

/**
 * {@link VehicleState}에서 {@link com.kakao.parking.delegates.vehicle.VehicleState#vehicles}를 꺼내는 기능
 */
internal object VehiclesProperty : (VehicleState) -> Any? {
    /**
     * The result is typed Any?, so callers get no static type for it.
     */
    override fun invoke(state: VehicleState): Any? {
        return state.vehicles
    }
}
