/*
 * Returns a copy of a LogViewState with only its parking lot replaced by the one from the captured
 * detail.
 */
package com.kakao.parking.presentation.parkinglot

import com.kakao.parking.delegates.payment.v2.model.LogViewState
import lotdetail.ParkingLotDetail

internal class UpdateParkingLotState(
    private val parkingLotDetail: ParkingLotDetail
) : (LogViewState) -> LogViewState {
    override fun invoke(update: LogViewState): LogViewState = update.copy(parkingLot = parkingLotDetail.parkingLot)
}
