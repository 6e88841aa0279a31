/*
 * Logs the broken-lock click, then opens the fragment's smart lock check dialog, forwarding the
 * checked flag it was built with.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal class LockGuideBrokenClick(
  private val fragment: RidingFragment,
  private val checked: Boolean
) : Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    EventTracker.ridingBikeCompleteGuideBrokenClick()
    fragment.showSmartLockCheckDialog(checked)
  }
}
