/*
 * Click handler for the cancel-policy link inside the cancel dialog. It logs the click and then
 * lets the view model handle the policy request.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import app.sharing.tiara.TiaraTracker
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelPolicyClickHandler(
    private val position: Int,
    private val reason: CancelInfo.CancelReason,
    private val fragment: PostBookingMainFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The first flag is true only when position is 0.
        TiaraTracker.BookingTracker.clickCancelDialogPolicy(
            position == 0,
            reason.isTypeByCompany()
        )
        fragment.viewModel.onClickCancelPolicy()
    }
}
