/*
 * Forwards a ReservationIssue to the wrapped callback unchanged, adapting that callback to
 * Function1.
 */
package app.reservation.ui

import ui.compose.ReservationIssue

private class ShowDialogTypeLambda(
    private val callback: (ReservationIssue) -> Unit,
) : Function1<ReservationIssue, Unit> {
    override fun invoke(showDialogType: ReservationIssue) {
        callback(showDialogType)
    }
}
