/*
 * Handles the can-not-find button of the device-not-found dialog: it logs the click, closes that
 * dialog and then opens the immediate-cancel dialog, moving the user straight from one to the
 * other.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

class DeviceNotFoundCanNotFindAction(
        private val deviceNotFoundDialogState: MutableState<Boolean>,
        private val immediateCancelDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainDeviceNotFoundDialogCanNotFindButtonClick()
        setDeviceNotFoundDialogVisible(deviceNotFoundDialogState, false)
        setImmediateCancelDialogVisible(immediateCancelDialogState, true)
    }


}
