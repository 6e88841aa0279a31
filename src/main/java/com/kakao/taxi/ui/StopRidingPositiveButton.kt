package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import app.resources3.StringResourceIds as StringResources
internal class StopRidingPositiveButton(
    private val activity: RidingActivity
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    /**
     * Marked destructive because confirming stops the ride and relaunches the riding flow.
     */
    override fun invoke(dialogButtonBuilder: DialogBuilder.ButtonSpecBuilder) {
        dialogButtonBuilder.text(StringResources.taxi_riding_stop)
        dialogButtonBuilder.destructive(true)
        dialogButtonBuilder.onClick(StopRidingConfirmListener(activity))
    }
}
