package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import lc0.Analytics

internal object SmartLockBrokenCancelClick : Function1<DialogInterface, Unit> {
  /**
   * Cancelling only logs analytics, and the trip is left untouched.
   */
  override fun invoke(dialog: DialogInterface) {
    Analytics.ridingCaldeNixBrokenDialogCancelClick()
  }
}
