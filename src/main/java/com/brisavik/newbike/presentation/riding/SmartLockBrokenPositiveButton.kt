package com.brisavik.newbike.presentation.riding

import a20.StringResources
import ay.DialogBuilder

internal class SmartLockBrokenPositiveButton(private val fragment: RidingFragment) :
  Function1<DialogBuilder.DialogButtonBuilder, Unit> {
  override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
    // Marked destructive because this choice ends the trip through a forced completion.
    button.destructive(true)
    button.text(StringResources.bike_emergency_stop)
    button.onClick(SmartLockBrokenCompleteClick(fragment))
  }
}
