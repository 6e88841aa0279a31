/*
 * On the complete click, logs the event and then asks the fragment's view model to force-complete
 * the trip whose id is in the fragment's arguments, passing false.
 */
package com.brisavik.newbike.presentation.riding

import analytics3.EventTracker
import android.content.DialogInterface

internal class KickboardBrokenCompleteClick(private val fragment: RidingFragment) : Function1<DialogInterface, Unit> {
    override fun invoke(dialogInterface: DialogInterface) {
        EventTracker.ridingKickboardDeviceBrokenDialogCompleteClick()
        this.fragment.viewModel.requestForceCompleteTrip(this.fragment.args.tripId, false)
    }
}
