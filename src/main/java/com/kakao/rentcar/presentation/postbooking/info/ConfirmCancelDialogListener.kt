/*
 * Runs when cancelling is confirmed in the dialog. It reads the current state through withState
 * and hands it to ConfirmCancelStateAction, along with the fragment, position, reason and fee.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.content.DialogInterface
import com.kakao.rentcar.domain.entity.CancelInfo
import com.airbnb.mvrx.withState

internal class ConfirmCancelDialogListener(
    private val fragment: PostBookingMainFragment,
    private val position: Int,
    private val reason: CancelInfo.CancelReason,
    private val fee: CancelInfo.CancelFee
) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        withState(
            fragment.viewModel,
            ConfirmCancelStateAction(position, reason, fragment, fee)
        )
    }
}
