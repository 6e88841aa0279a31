/*
 * Parameterless callback that forwards ParkingTicketPeriod.SEASON to onToggle each time it is
 * invoked.
 */
package parking.ui.common

import app.parkingticket.ParkingTicketPeriod

internal class SeasonFilterToggleAction(
    private val onToggle: (ParkingTicketPeriod) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onToggle(ParkingTicketPeriod.SEASON)
    }
}
