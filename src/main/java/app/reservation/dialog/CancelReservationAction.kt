/*
 * Handles the cancel button of the cancel dialog: it logs the click, hides the dialog, then
 * reports IMMEDIATE_CANCEL to onCancel, so the dialog state is already false when the callback
 * runs.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

import app.usecase5.RideStartFailure

class CancelReservationAction(
        private val onCancel: (RideStartFailure) -> Unit,
        private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationCancelDialogReservationCancelButtonClick()
        setCancelDialogVisible(state, false)
        onCancel(RideStartFailure.IMMEDIATE_CANCEL)
    }
}
