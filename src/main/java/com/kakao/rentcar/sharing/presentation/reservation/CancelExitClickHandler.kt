/*
 * Dialog dismiss callback: if the penalty guide's checkbox is ticked, it records the
 * do-not-show-today choice, and then it finishes the hosting activity in every case.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import android.content.DialogInterface
import app.databinding.RentcarReturnPenaltyGuideDialogBinding

internal class CancelExitClickHandler(
    private val binding: RentcarReturnPenaltyGuideDialogBinding,
    private val fragment: ReservationFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        if (binding.checkbox.isChecked) {
            fragment.reservationViewModel.onClickDoNotShowToday()
        }

        fragment.activity?.finish()
    }
}
