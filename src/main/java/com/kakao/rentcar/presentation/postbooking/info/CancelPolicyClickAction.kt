/*
 * Handles a tap on the cancel policy inside the cancel dialog: it logs the click, then tells the
 * view model about it.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.domain.entity.CancelInfo
import app.sharing.tiara.TiaraTracker.BookingTracker

internal class CancelPolicyClickAction(
    private val position: Int,
    private val reason: CancelInfo.CancelReason,
    private val fragment: PostBookingMainFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The first flag is true only for position 0, so position 2, for example, is logged as
        // false.
        BookingTracker.clickCancelDialogPolicy(position == 0, reason.isTypeByCompany())
        fragment.viewModel.onClickCancelPolicy()
    }
}
