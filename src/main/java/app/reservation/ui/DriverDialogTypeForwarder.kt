/*
 * Passes a reservation issue for the driver dialog straight to the wrapped callback.
 */
package app.reservation.ui

import ui.compose.ReservationIssue

internal class DriverDialogTypeForwarder(
    private val onIssue: (ReservationIssue) -> Unit
) : ((ReservationIssue) -> Unit) {

    override fun invoke(it: ReservationIssue) {
        onIssue(it)
    }
}
