package com.kakao.taxi.ui

import resources.StringResources
import dialog.DialogBuilder
import analytics.LogEvent
import tracking.TiaraTracker

internal class LaterNegativeButton(
    private val eventName: String,
    private val activity: ReservationConfirmActivity,
    private val builder: DialogBuilder,
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(negativeButton: DialogBuilder.DialogButtonBuilder) {
        // An empty name sends no event, as with the allow button. Logging happens at setup, not on
        // click.
        if (eventName.length > 0) {
            TiaraTracker.addNewTiaraEvent(
                LogEvent.TiaraEvent(
                    eventName,
                    null,
                    mapOf("type" to "later"),
                    null,
                    activity.getRideLabel(),
                    null,
                )
            )
        }
        negativeButton.text(StringResources.taxi_rating_evaluate_later)
        negativeButton.onClick(DismissLaterAction(builder))
    }
}
