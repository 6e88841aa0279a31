/*
 * Sets up the close button of the cancel-reason dialog, with the close label, and routes its click
 * to CloseReasonDialogListener so the close is logged with the by-company flag.
 */
package com.kakao.rentcar.presentation.postbooking.info

import app.dialog.StandardDialogScope
import com.kakao.taxi.R

internal class CloseReasonNeutralButton(
    private val fragment: PostBookingMainFragment,
    private val isByCompany: Boolean
) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
    override fun invoke(neutralButton: StandardDialogScope.ButtonSpecBuilder) {
        neutralButton.text(R.string.rentcar_cancel_reason_dialog_close)
        // The button dismisses the dialog on click, as well as running the listener below.
        neutralButton.dismissOnClick(true)
        neutralButton.onClick(CloseReasonDialogListener(fragment, isByCompany))
    }
}
