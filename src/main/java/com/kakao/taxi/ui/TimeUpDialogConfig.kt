package com.kakao.taxi.ui

import resources.StringResources
import dialog.DialogBuilder
import dialog.DialogIcons

internal class TimeUpDialogConfig(
    private val message: String,
    private val activity: ReservationConfirmActivity,
) : (DialogBuilder) -> Unit {
    override fun invoke(standardDialog: DialogBuilder) {
        standardDialog.cancelable(true)
        standardDialog.icon(DialogIcons.Standard.Notice)
        standardDialog.title(StringResources.taxi_reservation_timeup)
        standardDialog.message(message)
        // The builder is handed to the button so its click can dismiss the dialog built here
        // before going home.
        standardDialog.positiveButton(TimeUpPositiveButtonConfig(standardDialog, activity))
        standardDialog.onBackPress(DismissOnBackPress)
    }
}
