/*
 * Configures the lock guide's non-destructive malfunction button, whose click goes to
 * LockGuideBrokenClick so the checked flag reaches the smart lock check dialog.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class LockGuideNegativeButton(
  private val fragment: RidingFragment,
  private val checked: Boolean
) :
  Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
    button.destructive(false)
    button.onClick(LockGuideBrokenClick(fragment, checked))
    button.text(BikeStringIds.bike_lock_malfunction)
  }
}
