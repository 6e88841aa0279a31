/*
 * Runs when the cancel-reason dialog is closed, passing a state snapshot from withState to
 * CloseReasonDialogStateAction with the by-company flag.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.content.DialogInterface
import com.airbnb.mvrx.withState

internal class CloseReasonDialogListener(
    private val fragment: PostBookingMainFragment,
    private val isByCompany: Boolean
) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        withState(
            fragment.viewModel,
            CloseReasonDialogStateAction(isByCompany)
        )
    }
}
