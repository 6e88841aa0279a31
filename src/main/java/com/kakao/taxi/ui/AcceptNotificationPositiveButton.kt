package com.kakao.taxi.ui

import resources.StringResources
import dialog.DialogBuilder
import analytics.LogEvent
import tracking.TiaraTracker

internal class AcceptNotificationPositiveButton(
    private val eventName: String,
    private val activity: ReservationConfirmActivity,
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        // An empty event name skips tracking. The event is sent while the button is being set up,
        // not when it is clicked.
        if (eventName.length > 0) {
            val rideLabel = activity.getRideLabel()
            TiaraTracker.addNewTiaraEvent(
                LogEvent.TiaraEvent(
                    eventName,
                    null,
                    mapOf("type" to "accept"),
                    null,
                    rideLabel,
                    null,
                )
            )
        }
        positiveButton.text(StringResources.base_allow)
        positiveButton.onClick(OpenNotificationSettingsAction(activity))
    }
}
