/*
 * Reserves the captured ticket again when called, and ignores the vehicle it receives, whether
 * null or not.
 */
package com.kakao.parking.presentation.parkinglot

import com.kakao.parking.domain.model.Ticket
import app.links.Vehicle

internal class TicketRetryCallback(
    private val fragment: ParkingLotFragment,
    private val ticket: Ticket
) : (Vehicle?) -> Unit {
    override fun invoke(vehicle: Vehicle?) {
        fragment.reserveTicket(ticket)
    }
}
