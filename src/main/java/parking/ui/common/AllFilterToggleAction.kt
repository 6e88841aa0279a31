/*
 * Wraps onToggle as a parameterless callback that reports ParkingTicketPeriod.ALL on each call.
 */
package parking.ui.common

import app.parkingticket.ParkingTicketPeriod

internal class AllFilterToggleAction(
    private val onToggle: (ParkingTicketPeriod) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onToggle(ParkingTicketPeriod.ALL)
    }
}
