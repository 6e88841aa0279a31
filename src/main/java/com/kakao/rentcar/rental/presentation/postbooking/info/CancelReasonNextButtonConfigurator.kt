/*
 * Sets up the Next button of the cancel-reason dialog. It gives the label, makes the dialog
 * dismiss on click, and attaches a CancelReasonNextClickHandler that goes on to the cancel-booking
 * dialog.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.resources6.StringIds
import com.kakao.rentcar.rental.domain.entity.CancelInfo

class CancelReasonNextButtonConfigurator(
    private val fragment: PostBookingMainFragment,
    private val byCompany: Boolean, private val info: CancelInfo
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(button: ButtonSpecBuilder) {
        button.text(StringIds.rentcar_cancel_reason_dialog_next)
        button.dismissOnClick(true)
        // Starts disabled. CancelReasonEnabledConfigurator turns it on once a reason is selected.
        button.enabled(false)
        button.onClick(
            CancelReasonNextClickHandler(fragment, byCompany, info)
        )
    }
}
