/*
 * Sets the time-up dialog's confirm button label and makes a click dismiss the dialog and go to
 * taxi home via DismissAndGoHomeAction.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
internal class TimeUpPositiveButtonConfig(
    private val builder: StandardDialogScope,
    private val activity: ReservationConfirmActivity,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringResources.base_confirm)
        positiveButton.onClick(DismissAndGoHomeAction(builder, activity))
    }
}
