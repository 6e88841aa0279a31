/*
 * Handles the complete click in the penalty dialog. It logs an analytics event with the trip
 * device's brand code and device type, then asks the view model to complete the fragment's trip.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Trip
import analytics3.EventTracker

internal class CompletePenaltyClickAction(
    private val trip: Trip,
    private val fragment: RidingFragment
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingPenaltyConfirmDialogCompleteClick(
            trip.device.brand.code,
            trip.device.deviceType.toString()
        )
        fragment.viewModel.requestCompleteTrip(fragment.args.tripId, true)
    }
}
