package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
/**
 * Confirm button of the time-up dialog; its click dismisses and returns home.
 */
internal class TimeUpPositiveButtonConfig(
    private val builder: DialogBuilder,
    private val activity: ReservationConfirmActivity,
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: DialogBuilder.ButtonSpecBuilder) {
        positiveButton.text(StringResources.base_confirm)
        positiveButton.onClick(DismissAndGoHomeAction(builder, activity))
    }
}
