/*
 * Click callback for a dialog button. When pressed, it reads the current state of the fragment's
 * view model and hands it to CancelBookingStateHandler, along with the stored position, reason and
 * fee, which carries out the cancellation.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.content.DialogInterface
import com.airbnb.mvrx.withState
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelBookingClickHandler(
    private val fragment: PostBookingMainFragment,
    private val position: Int,
    private val reason: CancelInfo.CancelReason,
    private val fee: CancelInfo.CancelFee
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        withState(
            fragment.viewModel,
            CancelBookingStateHandler(position, reason, fragment, fee)
        )
    }
}
