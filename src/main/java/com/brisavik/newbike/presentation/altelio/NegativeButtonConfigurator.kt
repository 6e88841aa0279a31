package com.brisavik.newbike.presentation.altelio

import analytics3.EventTracker
import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

/**
 * Singleton negative-button setup for the skip dialog: not destructive, labelled with the
 * photo-take string, and logging the cancel-click analytics event when tapped.
 */
internal object NegativeButtonConfigurator : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.run {
            destructive(false)
            text(BikeStringIds.bike_parking_photo_take)
            onClick {
                EventTracker.alteLioSkipDialogCancelClick()
            }
        }
    }
}
