package com.kakao.taxi.ui

import dialog.DialogBuilder
import resources.StringResources

internal class StopRidingPositiveButton(
    private val activity: RidingActivity
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Marked destructive because confirming stops the ride and relaunches the riding flow.
     */
    override fun invoke(dialogButtonBuilder: DialogBuilder.DialogButtonBuilder) {
        dialogButtonBuilder.text(StringResources.taxi_riding_stop)
        dialogButtonBuilder.destructive(true)
        dialogButtonBuilder.onClick(StopRidingConfirmListener(activity))
    }
}
