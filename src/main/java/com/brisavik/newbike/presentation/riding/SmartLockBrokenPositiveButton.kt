/*
 * Builds the broken smart lock dialog's confirm button, marked destructive with the emergency stop
 * label, whose click force-completes the trip through SmartLockBrokenCompleteClick.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class SmartLockBrokenPositiveButton(private val fragment: RidingFragment) :
  Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
    button.destructive(true)
    button.text(BikeStringIds.bike_emergency_stop)
    button.onClick(SmartLockBrokenCompleteClick(fragment))
  }
}
