/*
 * On the broken smart lock dialog's confirm, logs the event, then asks the view model to
 * force-complete the fragment's trip, passing false.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal class SmartLockBrokenCompleteClick(private val fragment: RidingFragment) :
  Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    EventTracker.ridingCaldeNixBrokenDialogCompleteClick()
    fragment.viewModel.requestForceCompleteTrip(fragment.args.tripId, false)
  }
}
