/*
 * Builds the no-parking warning dialog with an icon, title and description, makes it
 * non-cancelable, and gets its positive button from InvalidCompleteButtonConfigurer with this
 * fragment. A show listener logs the impression.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import com.airbnb.mvrx.withState
import analytics3.EventTracker

internal class NoParkingDialogSetup(private val fragment: RidingFragment) : Function1<StandardDialogScope, Unit> {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.icon(ImageSource.IconStyle.WarningIcon)
        standardDialog.title(BikeStringIds.bike_no_parking)
        standardDialog.message(BikeStringIds.bike_riding_no_parking_description)
        standardDialog.cancelable(false)
        standardDialog.positiveButton(InvalidCompleteButtonConfigurer(fragment))
        // Logs the dialog impression once it is actually shown
        standardDialog.dialog.setOnShowListener { dialogInterface ->
            withState(fragment.viewModel) { state ->
                val device = state.trip?.device ?: return@withState
                // Nothing is logged when the trip or device is missing; otherwise the event
                // carries the brand code and the device type's toString() text.
                EventTracker.ridingInvalidCompleteDialogShow(
                    device.brand.code,
                    device.deviceType.toString()
                )
            }
        }
    }
}
