/*
 * Click callback for the Next button. It reads the view model's current state and passes it to
 * CancelReasonNextStateHandler, which moves on to the confirmation step with info's fee.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.content.DialogInterface
import com.airbnb.mvrx.withState
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelReasonNextClickHandler(
    private val fragment: PostBookingMainFragment,
    private val byCompany: Boolean,
    private val info: CancelInfo
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        withState(
            fragment.viewModel,
            CancelReasonNextStateHandler(byCompany, fragment, info)
        )
    }
}
