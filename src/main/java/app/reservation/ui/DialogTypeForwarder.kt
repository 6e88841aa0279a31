/*
 * Forwards a reservation issue to the wrapped dialog callback unchanged, as a function object.
 */
package app.reservation.ui

import ui.compose.ReservationIssue

internal class DialogTypeForwarder(
    private val onIssue: (ReservationIssue) -> Unit,
) : ((ReservationIssue) -> Unit) {

    override fun invoke(showDialogType: ReservationIssue) {
        onIssue(showDialogType)
    }
}
