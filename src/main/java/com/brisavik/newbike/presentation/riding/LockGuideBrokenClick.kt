package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import lc0.Analytics

internal class LockGuideBrokenClick(
  private val fragment: RidingFragment,
  private val checked: Boolean
) : Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    Analytics.ridingBikeCompleteGuideBrokenClick()
    // Passes the same checked flag on to the smart-lock check dialog.
    fragment.showSmartLockCheckDialog(checked)
  }
}
