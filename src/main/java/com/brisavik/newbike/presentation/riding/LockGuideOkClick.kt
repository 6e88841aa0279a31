/*
 * Stateless click handler for the lock guide's confirm button that only logs an analytics event.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import analytics3.EventTracker

internal object LockGuideOkClick : Function1<DialogInterface, Unit> {
  override fun invoke(dialog: DialogInterface) {
    EventTracker.ridingBikeCompleteGuideOKClick()
  }
}
