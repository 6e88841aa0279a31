/*
 * Configures the negative button of the return-penalty guide dialog: invoke sets its text from a
 * string resource and installs a CancelExitClickHandler built from the same binding and fragment.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.databinding.RentcarReturnPenaltyGuideDialogBinding
import app.dialog.StandardDialogScope
import app.resources6.StringIds

internal class ReturnPenaltyNegativeButton(
    private val binding: RentcarReturnPenaltyGuideDialogBinding,
    private val fragment: ReservationFragment,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.text(StringIds.sharing_reservation_return_penalty_guide_dialog_negative_button)
        // The handler receives this instance's binding and fragment.
        negativeButton.onClick(CancelExitClickHandler(binding, fragment))
    }
}
