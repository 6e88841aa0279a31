/*
 * Sets up the close button of the cancel-reason dialog. It gives the label, makes the dialog
 * dismiss on click, and attaches a handler that logs the close with the byCompany flag.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources6.StringIds

class CancelReasonCloseButtonConfigurator(
    private val fragment: PostBookingMainFragment,
    private val byCompany: Boolean
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(button: ButtonSpecBuilder) {
        button.text(StringIds.rentcar_cancel_reason_dialog_close)
        button.dismissOnClick(true)
        button.onClick(CancelReasonCloseClickHandler(fragment, byCompany))
    }
}
