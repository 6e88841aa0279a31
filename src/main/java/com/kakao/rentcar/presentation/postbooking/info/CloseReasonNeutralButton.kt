package com.kakao.rentcar.presentation.postbooking.info

import dialog.DialogBuilder
import res.StringResources

internal class CloseReasonNeutralButton(
    private val fragment: PostBookingMainFragment,
    private val isByCompany: Boolean
) : Function1<DialogBuilder.DialogButtonBuilder, Unit> {
    override fun invoke(neutralButton: DialogBuilder.DialogButtonBuilder) {
        neutralButton.text(StringResources.rentcar_cancel_reason_dialog_close)
        // The dialog closes on click; the listener below only logs the close.
        neutralButton.dismissOnClick(true)
        neutralButton.onClick(CloseReasonDialogListener(fragment, isByCompany))
    }
}
