/*
 * Handles the OK button of the device-not-found dialog by logging the click and passing false to
 * setDeviceNotFoundDialogVisible, with no other state changed.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

class DeviceNotFoundOkAction(
        private val deviceNotFoundDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainDeviceNotFoundDialogOkButtonClick()
        setDeviceNotFoundDialogVisible(deviceNotFoundDialogState, false)
    }
}
