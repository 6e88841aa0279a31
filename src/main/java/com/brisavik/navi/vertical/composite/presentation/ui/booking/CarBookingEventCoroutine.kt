/*
 * Turns a successful parking pass registration response into a side effect that opens the parking
 * pass page, passing its car id, id and autopay card key.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import parking.ui.effect.SideEffect
import parking2.ParkingPassRegisterResp

internal suspend fun BookingViewModel.CarBookingEventCoroutine(car: ParkingPassRegisterResp) {
    emitActionEvent(SideEffect.ShowParkingPassPage(car.carId, car.id, car.autopayCardKey))
}
