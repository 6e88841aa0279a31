/*
 * Confirms the start-trip guide dialog and continues the reservation flow, either to the
 * pass-apply dialog or straight to onReserve.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.Reservation

class StartTripGuideConfirmAction(
        private val onConfirm: () -> Unit,
        private val pass: Pass?,
        private val reservation: Reservation,
        private val onReserve: (reservation: Reservation, passId: String?) -> Unit,
        private val checkState: MutableState<Boolean>,
        private val passApplyState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * The checked flag only decides whether onConfirm runs; the dialog closes and the flow
     * continues either way.
     */
    override fun invoke(checked: Boolean) {
        EventTracker.reservationStartTripGuideDialogConfirmCheckButtonClick()
        if (checked) {
            onConfirm.invoke()
        }

        setStartTripGuideDialogVisible(checkState, false)

        // A pass is offered only when it exists and canUse accepts the reservation's device;
        // otherwise the reservation goes ahead with a null passId.
        if (pass != null && pass.canUse(reservation.device)) {
            setPassApplyDialogVisible(passApplyState, true)
        } else {
            onReserve(reservation, null)
        }
    }


}
