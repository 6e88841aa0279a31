/*
 * Runs when the cancel-confirmation dialog is closed through its close button, handing the current
 * view-model state to CancelDialogStateAction so the back click is logged.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.content.DialogInterface
import com.kakao.rentcar.domain.entity.CancelInfo
import com.airbnb.mvrx.withState

internal class CancelDialogDismissListener(
    private val fragment: PostBookingMainFragment,
    private val position: Int,
    private val reason: CancelInfo.CancelReason
) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // withState calls the action at once with a snapshot of the current state.
        withState(
            fragment.viewModel,
            CancelDialogStateAction(position, reason)
        )
    }
}
