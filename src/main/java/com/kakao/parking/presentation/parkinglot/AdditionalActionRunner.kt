/*
 * Captures an add-on and a vehicle so that a later no-argument call opens the fragment's car wash
 * reservation dialog for them.
 */
package com.kakao.parking.presentation.parkinglot

import com.kakao.parking.domain.model.Ticket
import app.links.Vehicle

internal class AdditionalActionRunner(
    private val fragment: ParkingLotFragment,
    private val additional: Ticket.Additional,
    private val vehicle: Vehicle
) : () -> Unit {
    override fun invoke() {
        fragment.showCarWashReserveDialog(additional, vehicle)
    }
}
