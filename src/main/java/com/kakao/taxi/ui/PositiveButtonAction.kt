/*
 * Works like NegativeButtonAction but logs with type "accept". The logging happens when the button
 * is built rather than on click, and is skipped for an empty moveToMap. The button gets the allow
 * label, and its click goes to OpenNotificationSettingsAction.
 */
package com.kakao.taxi.ui

import analytics2.AnalyticsEvent
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds
import app.taxi.tiara.addNewTiaraEvent

/**
 * Logs an "accept" event if moveToMap is set, then labels the button and wires OpenNotificationSettingsAction.
 */
class PositiveButtonAction (
    private val moveToMap: String,
    private val activity: ReservationConfirmActivity
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        if (moveToMap.isNotEmpty()) {
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = moveToMap,
                    eventMetas = mapOf("type" to "accept"),
                    sectionName = activity.rideLabel
                )
            )
        }

        builder.text(StringResourceIds.base_allow)
        // A new OpenNotificationSettingsAction bound to the activity is created each time the
        // button is built.
        builder.onClick(OpenNotificationSettingsAction(activity))
    }
}
