/*
 * Logs the penalty-delay complete click, then asks the view model to complete the trip from the
 * fragment's args, with the second flag true.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal class DelayCompleteClick(private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingPenaltyDelayDialogCompleteButtonClick()
        fragment.viewModel.requestCompleteTrip(fragment.args.tripId, true)
    }
}
