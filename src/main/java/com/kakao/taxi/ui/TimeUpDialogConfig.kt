/*
 * Fills in a cancelable time-up dialog with an info icon, the given message and a confirm button;
 * back press just dismisses it.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource

internal class TimeUpDialogConfig(
    private val message: String,
    private val activity: ReservationConfirmActivity,
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.cancelable(true)
        standardDialog.icon(ImageSource.IconStyle.InfoIcon)
        standardDialog.title(StringResources.taxi_reservation_timeup)
        standardDialog.message(message)
        // The same scope is passed so the button's action can dismiss this dialog.
        standardDialog.positiveButton(TimeUpPositiveButtonConfig(standardDialog, activity))
        standardDialog.onBackPress(DismissOnBackPress)
    }
}
