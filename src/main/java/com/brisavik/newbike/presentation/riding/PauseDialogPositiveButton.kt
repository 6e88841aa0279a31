package com.brisavik.newbike.presentation.riding

import a20.StringResources
import ay.DialogBuilder

internal class PauseDialogPositiveButton(private val fragment: RidingFragment) :
  Function1<DialogBuilder.DialogButtonBuilder, Unit> {
  override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
    button.text(StringResources.bike_on_pause)
    // Confirming logs analytics and then requests a pause based on the device brand.
    button.onClick(PauseConfirmClick(fragment))
  }
}
