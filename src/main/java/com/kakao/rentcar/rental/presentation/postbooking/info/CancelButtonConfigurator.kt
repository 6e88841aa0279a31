/*
 * Builds the confirm button of the cancel-booking dialog. It sets the label and marks the button
 * destructive. It attaches a CancelBookingClickHandler that carries the same fragment, position,
 * reason and fee, so a press goes on to cancel the booking.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources6.StringIds
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelButtonConfigurator(
    private val fragment: PostBookingMainFragment, private val position: Int,
    private val reason: CancelInfo.CancelReason, private val fee: CancelInfo.CancelFee,
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(button: ButtonSpecBuilder) {
        button.text(StringIds.rentcar_cancel_booking_btn)
        button.destructive(true)
        button.onClick(
            CancelBookingClickHandler(fragment, position, reason, fee)
        )
    }
}
