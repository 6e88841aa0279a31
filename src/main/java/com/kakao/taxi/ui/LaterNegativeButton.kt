package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
import analytics.LogEvent
import app.sharing.tiara.TiaraTracker
internal class LaterNegativeButton(
    private val eventName: String,
    private val activity: ReservationConfirmActivity,
    private val builder: DialogBuilder,
) : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: DialogBuilder.ButtonSpecBuilder) {
        // An empty name sends no event, as with the allow button. Logging happens at setup, not on
        // click.
        if (eventName.length > 0) {
            TiaraTracker.addNewTiaraEvent(
                LogEvent.TiaraEvent(
                    eventName,
                    null,
                    mapOf("type" to "later"),
                    null,
                    activity.rideLabel,
                    null,
                )
            )
        }
        negativeButton.text(StringResources.taxi_rating_evaluate_later)
        negativeButton.onClick(DismissLaterAction(builder))
    }
}
