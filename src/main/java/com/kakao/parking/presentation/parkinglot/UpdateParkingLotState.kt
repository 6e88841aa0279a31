package com.kakao.parking.presentation.parkinglot

import detail.ParkingLotDetail
import uistate.LogViewState

internal class UpdateParkingLotState(
    private val parkingLotDetail: ParkingLotDetail
) : (LogViewState) -> LogViewState {
    /**
     * Replaces only the parking lot in the given state; every other field keeps its value.
     */
    override fun invoke(update: LogViewState): LogViewState = update.copy(parkingLot = parkingLotDetail.parkingLot)
}
