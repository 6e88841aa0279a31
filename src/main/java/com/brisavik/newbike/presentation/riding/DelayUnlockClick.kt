/*
 * Logs the penalty-delay unlock click, then asks the view model to cancel the penalty for the
 * fragment's trip, with the second flag false.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal class DelayUnlockClick(private val fragment: RidingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        EventTracker.ridingPenaltyDelayDialogUnlockButtonClick()
        fragment.viewModel.requestPenaltyCancel(fragment.args.tripId, false)
    }
}
