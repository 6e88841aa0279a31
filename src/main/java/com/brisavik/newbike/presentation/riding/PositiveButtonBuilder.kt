/*
 * Describes the destructive emergency stop button; its click handler,
 * KickboardBrokenCompleteClick, logs the event and then force-completes the trip through the
 * fragment's view model.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope
import app.bike.res.BikeStringIds

internal class PositiveButtonBuilder(private val fragment: RidingFragment) : Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {

    override fun invoke(dialogButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        dialogButtonBuilder.destructive(true)
        dialogButtonBuilder.text(BikeStringIds.bike_emergency_stop)
        dialogButtonBuilder.onClick(KickboardBrokenCompleteClick(this.fragment))
    }
}
