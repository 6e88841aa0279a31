/*
 * Configures a dialog's later button: labels it and makes a click dismiss the dialog, after
 * optionally logging a later event with the activity's ride label.
 */
package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEvent
internal class LaterNegativeButton(
    private val eventName: String,
    private val activity: ReservationConfirmActivity,
    private val builder: StandardDialogScope,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        // The event is logged when the button is built, not on click; an empty event name skips
        // it.
        if (eventName.length > 0) {
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    eventName,
                    mapOf(),
                    mapOf("type" to "later"),
                    null,
                    activity.rideLabel,
                )
            )
        }
        negativeButton.text(StringResources.taxi_rating_evaluate_later)
        negativeButton.onClick(DismissLaterAction(builder))
    }
}
