/*
 * Click handler for the broken smart lock dialog's cancel button that only logs the cancel event.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal object SmartLockBrokenCancelClick : Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    EventTracker.ridingCaldeNixBrokenDialogCancelClick()
  }
}
