/*
 * Handles the cancel dialog's close button by recording the click event and then passing false to
 * setCancelDialogVisible for the dialog's state.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

class CancelDialogCloseAction(
        private val cancelDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationCancelDialogCloseButtonClick()
        setCancelDialogVisible(cancelDialogState, false)
    }
}
