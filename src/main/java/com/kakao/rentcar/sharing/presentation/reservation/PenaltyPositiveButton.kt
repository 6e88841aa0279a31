/*
 * Positive button for the return penalty guide dialog. It sets the button label, and on click it
 * stores the do-not-show-today choice when the checkbox is ticked. It then asks the view model to
 * calculate the distance to the given position.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import app.dialog.StandardDialogScope
import app.resources6.StringIds
import app.databinding.RentcarReturnPenaltyGuideDialogBinding
import com.kakao.t.library.core.model.LatLng

internal class PenaltyPositiveButton(
    private val binding: RentcarReturnPenaltyGuideDialogBinding,
    private val fragment: ReservationFragment,
    private val latLng: LatLng
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.apply {
            text(StringIds.sharing_reservation_return_penalty_guide_dialog_positive_button)
            onClick {
                if (binding.checkbox.isChecked) {
                    fragment.reservationViewModel.onClickDoNotShowToday()
                }

                // This runs whether or not the checkbox is ticked.
                fragment.reservationViewModel.calculateDistance(latLng)
            }
        }
    }
}
