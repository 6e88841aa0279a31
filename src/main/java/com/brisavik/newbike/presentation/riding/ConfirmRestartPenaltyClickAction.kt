/*
 * Handles a restart click on the penalty confirmation. It logs the restart analytics event with
 * the device's brand code and type, then requests penalty cancellation for the fragment's trip,
 * passing false.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.brisavik.newbike.domain.model.Trip
import analytics3.EventTracker

internal class ConfirmRestartPenaltyClickAction(
    private val trip: Trip,
    private val fragment: RidingFragment
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingPenaltyConfirmDialogRestartClick(
            trip.device.brand.code,
            trip.device.deviceType.toString()
        )
        fragment.viewModel.requestPenaltyCancel(fragment.args.tripId, false)
    }
}
