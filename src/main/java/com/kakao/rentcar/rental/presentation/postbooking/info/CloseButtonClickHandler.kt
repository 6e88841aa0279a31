/*
 * Back handler for the cancel-booking dialog. It logs the back click with the booking from the
 * view model's current state, the position, and whether the reason is by company. It then runs the
 * supplied callback.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.content.DialogInterface
import com.airbnb.mvrx.withState
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CloseButtonClickHandler(
    private val fragment: PostBookingMainFragment,
    private val callback: () -> Unit,
    private val position: Int,
    private val reason: CancelInfo.CancelReason
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        withState(fragment.viewModel) { state ->
            TiaraTracker.BookingTracker.clickBackOnCancelBookingDialog(
                state.booking,
                position,
                reason.isTypeByCompany()
            )
        }
        // The callback runs only after tracking, because withState runs its block synchronously on
        // the current state.
        callback.invoke()
    }
}
