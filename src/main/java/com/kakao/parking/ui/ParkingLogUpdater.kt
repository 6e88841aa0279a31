/*
 * Copies a LogViewState, taking the parking lot from an in/out log and the price from the log's
 * total price.
 */
package com.kakao.parking.ui

import com.kakao.parking.data.model.ParkingInOutLog

import com.kakao.parking.delegates.payment.v2.model.LogViewState

internal class ParkingLogUpdater(
    private val log: ParkingInOutLog
) : (LogViewState) -> LogViewState {
    override fun invoke(state: LogViewState): LogViewState {
        return state.copy(
            price = log.priceInfo?.totalPrice?.toLong() ?: state.price,
            parkingLot = log.parkingLot
        )
    }
}
