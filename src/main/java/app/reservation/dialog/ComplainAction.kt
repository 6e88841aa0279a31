/*
 * Opens the complain dialog when the complain button is clicked, logging the click before passing
 * true to setComplainDialogVisible.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

class ComplainAction(
        private val complainDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainButtonClick()
        setComplainDialogVisible(complainDialogState, true)
    }
}
