/*
 * Closes the immediate-cancel dialog from its close button after logging the click; it holds no
 * other state and changes nothing else.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

class ImmediateCancelDialogCloseAction(
        private val immediateCancelDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainImmediateCancelDialogCloseButtonClick()
        setImmediateCancelDialogVisible(immediateCancelDialogState, false)
    }
}
