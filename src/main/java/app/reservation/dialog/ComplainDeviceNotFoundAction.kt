/*
 * Routes the device-not-found button of the complain dialog by the time left on the reservation.
 * Both paths log the click, close the complain dialog and store DEVICE_NOT_FOUND as the failure.
 * They then open one of two dialogs.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

import app.usecase5.RideStartFailure

import com.brisavik.newbike.domain.model.Reservation

import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

class ComplainDeviceNotFoundAction(
        private val reservation: Reservation,
        private val visibleState: MutableState<Boolean>,
        private val deviceNotFoundState: MutableState<RideStartFailure?>,
        private val detailsState: MutableState<Boolean>,
        private val enabledState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        EventTracker.reservationComplainDialogDeviceNotFoundButtonClick()
        val currentTime = ZonedDateTime.now()
        // Less than a minute left: offer immediate cancel instead of the device-not-found dialog
        if (reservation.getRemainSecond(currentTime) < TimeUnit.MINUTES.toSeconds(1)) {
            // With 45 seconds left, 45 < 60 takes this branch and the immediate-cancel dialog
            // opens through detailsState; at exactly 60 seconds the else branch runs instead.
            setComplainDialogVisible(visibleState, false)
            setRideStartFailure(deviceNotFoundState, RideStartFailure.DEVICE_NOT_FOUND)
            setImmediateCancelDialogVisible(detailsState, true)
        } else {
            setComplainDialogVisible(visibleState, false)
            setRideStartFailure(deviceNotFoundState, RideStartFailure.DEVICE_NOT_FOUND)
            setDeviceNotFoundDialogVisible(enabledState, true)
        }
    }
}
