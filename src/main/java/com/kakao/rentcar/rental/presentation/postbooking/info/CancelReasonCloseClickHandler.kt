/*
 * Click callback for the cancel-reason close button. It runs CancelReasonCloseStateHandler against
 * the view model's current state so the close gets tracked.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.content.DialogInterface
import com.airbnb.mvrx.withState

class CancelReasonCloseClickHandler(
    private val fragment: PostBookingMainFragment,
    private val byCompany: Boolean
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        withState(
            fragment.viewModel,
            CancelReasonCloseStateHandler(byCompany)
        )
    }
}
