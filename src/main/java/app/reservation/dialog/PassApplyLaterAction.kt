/*
 * Handles the later button of the pass-apply dialog: it logs the click with the pass id, closes
 * the dialog and reserves without a pass.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.Reservation

class PassApplyLaterAction(
    private val pass: Pass?,
    private val onReserve: (reservation: Reservation, passId: String?) -> Unit,
    private val reservation: Reservation,
    private val passApplyState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val logPassId = pass?.passId ?: ""
        EventTracker.myPassApplyDialogLaterClick(logPassId)
        setPassApplyDialogVisible(passApplyState, false)
        // The passId is null here even when a pass exists, so the reservation goes ahead without
        // it.
        onReserve(reservation, null)
    }


}
