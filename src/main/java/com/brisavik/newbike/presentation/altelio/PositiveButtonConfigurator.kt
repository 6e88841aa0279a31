/*
 * Sets up the skip dialog's positive button with the skip label; a tap logs the skip-click event
 * and then finishes the fragment's activity.
 */
package com.brisavik.newbike.presentation.altelio

import analytics3.EventTracker
import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

internal class PositiveButtonConfigurator(
    private val fragment: AlteLioFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.run {
            text(BikeStringIds.bike_skip)
            onClick {
                // Tracking runs before finishActivity, so the event is logged before the activity
                // closes.
                EventTracker.alteLioSkipDialogSkipClick()
                fragment.finishActivity()
            }
        }
    }
}
