/*
 * Configures a dialog's allow button: sets its label and makes a click open notification settings
 * through OpenNotificationSettingsAction, after optionally logging an accept event tagged with the
 * activity's ride label.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEvent
internal class AcceptNotificationPositiveButton(
    private val eventName: String,
    private val activity: ReservationConfirmActivity,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        // The event is logged here, when the button is built, not when it is clicked; an empty
        // event name skips logging.
        if (eventName.length > 0) {
            val rideLabel = activity.rideLabel
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    eventName,
                    mapOf(),
                    mapOf("type" to "accept"),
                    null,
                    rideLabel,
                )
            )
        }
        positiveButton.text(StringResources.base_allow)
        positiveButton.onClick(OpenNotificationSettingsAction(activity))
    }
}
