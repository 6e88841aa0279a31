/*
 * Builds the dialog's negative button, labelled with the evaluate-later text, whose click
 * dismisses the dialog held by the scope given at construction.
 */
package com.kakao.taxi.ui

import analytics2.AnalyticsEvent
import app.dialog.StandardDialogScope
import app.resources3.StringResourceIds
import app.taxi.tiara.addNewTiaraEvent

class NegativeButtonAction(
    private val moveToMap: String,
    private val activity: ReservationConfirmActivity,
    private val scope: StandardDialogScope
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        // The event is logged when the button is built, not when it is clicked. An empty moveToMap
        // skips logging, and the section name comes from activity.rideLabel.
        if (moveToMap.isNotEmpty()) {
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = moveToMap,
                    eventMetas = mapOf("type" to "later"),
                    sectionName = activity.rideLabel
                )
            )
        }

        builder.text(StringResourceIds.taxi_rating_evaluate_later)
        builder.onClick {
            // This uses the constructor's scope, not the builder, to reach the dialog.
            scope.dialog.dismiss()
        }
    }
}
