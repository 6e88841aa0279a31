/*
 * Handles the OK button of the pass-apply dialog. After logging, a reservation that already has a
 * coupon opens the coupon-pass conflict dialog instead of reserving. Otherwise the dialog closes
 * and onReserve receives the pass.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import analytics3.EventTracker

import com.brisavik.newbike.domain.model.Pass
import com.brisavik.newbike.domain.model.Reservation

class PassApplyOkAction(
    private val pass: Pass?,
    private val reservation: Reservation,
    private val onReserve: (reservation: Reservation, passId: String?) -> Unit,
    private val couponDialogState: MutableState<Boolean>,
    private val passApplyState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val logPassId = pass?.passId ?: ""
        EventTracker.myPassApplyDialogOkClick(logPassId)

        if (reservation.couponId != null) {
            setCouponPassConflictDialogVisible(couponDialogState, true)
        } else {
            setPassApplyDialogVisible(passApplyState, false)
            // Reserves with pass?.id, which is a different property from the passId used for the
            // log event.
            onReserve(reservation, pass?.id)
        }
    }


}
