/*
 * Reports COUPON_AND_PASS_CONFLICT to onConflict, then passes false to
 * setCouponPassConflictDialogVisible, so the callback runs while the dialog state is still true.
 */
package app.reservation.dialog

import androidx.compose.runtime.MutableState

import app.usecase5.RideStartFailure

class CouponPassConflictAction(
        private val onConflict: (RideStartFailure) -> Unit,
        private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onConflict(RideStartFailure.COUPON_AND_PASS_CONFLICT)
        setCouponPassConflictDialogVisible(state, false)
    }


}
