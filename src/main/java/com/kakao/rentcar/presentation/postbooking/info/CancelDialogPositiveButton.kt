/*
 * Sets up the confirming button of the cancel-confirmation dialog, styled as destructive. Its
 * click goes through ConfirmCancelDialogListener to ConfirmCancelStateAction, which logs the click
 * and then asks the view model to cancel the booking.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.kakao.rentcar.domain.entity.CancelInfo
import app.dialog.StandardDialogScope
import com.kakao.taxi.R

internal class CancelDialogPositiveButton(
    private val fragment: PostBookingMainFragment,
    private val position: Int,
    private val reason: CancelInfo.CancelReason,
    private val fee: CancelInfo.CancelFee
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(R.string.rentcar_cancel_booking_btn)
        positiveButton.destructive(true)
        // The fee is carried through the listener only so the cancel request can include it.
        positiveButton.onClick(
            ConfirmCancelDialogListener(
                fragment,
                position,
                reason,
                fee
            )
        )
    }
}
