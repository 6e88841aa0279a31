package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import lc0.Analytics

internal class SmartLockBrokenCompleteClick(private val fragment: RidingFragment) :
  Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    Analytics.ridingCaldeNixBrokenDialogCompleteClick()
    // Logs first, so the click is recorded before the forced completion request.
    fragment.viewModel.requestForceCompleteTrip(false)
  }
}
