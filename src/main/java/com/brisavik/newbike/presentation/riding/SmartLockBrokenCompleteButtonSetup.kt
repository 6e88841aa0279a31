/*
 * Sets up the destructive emergency stop button of the smart-lock broken dialog. Its click logs
 * the event first, then asks the view model to force-complete the trip whose id comes from the
 * fragment arguments.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class SmartLockBrokenCompleteButtonSetup(

    private val fragment: RidingFragment,

    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {

        builder.destructive(true)

        builder.text(BikeStringIds.bike_emergency_stop)

        builder.onClick {

            EventTracker.ridingCaldeNixBrokenDialogCompleteClick()

            fragment.viewModel.requestForceCompleteTrip(fragment.args.tripId, false)

        }

    }

}
