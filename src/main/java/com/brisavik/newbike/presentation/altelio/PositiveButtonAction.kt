/*
 * Configures a dialog button labelled bike_skip whose click first logs the skip-dialog skip event
 * and then closes the fragment's activity.
 */
package com.brisavik.newbike.presentation.altelio

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class PositiveButtonAction(
    private val fragment: AlteLioFragment
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override operator fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
        builder.text(BikeStringIds.bike_skip)
        builder.onClick {
            EventTracker.alteLioSkipDialogSkipClick()
            fragment.finishActivity()
        }
    }
}
