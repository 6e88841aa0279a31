/*
 * Handles the check-again button of the start-trip guide dialog: it logs the click and passes
 * false to setStartTripGuideDialogVisible without starting any reservation.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

class StartTripGuideCheckAgainAction(
        private val startTripGuideDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationStartTripGuideDialogCheckAgainButtonClick()
        setStartTripGuideDialogVisible(startTripGuideDialogState, false)
    }
}
