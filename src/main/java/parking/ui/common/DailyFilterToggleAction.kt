/*
 * Parameterless callback that forwards ParkingTicketPeriod.DAILY to onToggle on each invocation.
 */
package parking.ui.common

import app.parkingticket.ParkingTicketPeriod

internal class DailyFilterToggleAction(
    private val onToggle: (ParkingTicketPeriod) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onToggle(ParkingTicketPeriod.DAILY)
    }
}
