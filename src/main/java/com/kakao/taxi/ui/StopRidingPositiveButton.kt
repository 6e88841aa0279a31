/*
 * Builds the stop-riding button: sets its label, sets destructive to true, and routes its click to
 * StopRidingConfirmListener, which calls the activity's reportDriverCall.
 */
package com.kakao.taxi.ui

import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds as StringResources
internal class StopRidingPositiveButton(
    private val activity: RidingActivity
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        dialogButtonBuilder.text(StringResources.taxi_riding_stop)
        dialogButtonBuilder.destructive(true)
        dialogButtonBuilder.onClick(StopRidingConfirmListener(activity))
    }
}
