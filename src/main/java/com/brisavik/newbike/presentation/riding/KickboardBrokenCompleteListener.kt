/*
 * Confirm handler for the broken-kickboard dialog. It logs the click, then has the fragment's view
 * model force-complete the trip whose id is in the fragment's arguments, with
 * isClosingKickboardPass set to false.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal class KickboardBrokenCompleteListener(
    private val fragment: RidingFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        EventTracker.ridingKickboardDeviceBrokenDialogCompleteClick()
        fragment.viewModel.requestForceCompleteTrip(tripId = fragment.args.tripId, isClosingKickboardPass = false)
    }
}
