/*
 * Builds the pause dialog's confirm button with the pause label; its click runs PauseConfirmClick,
 * which reads state and sends the pause request.
 */
package com.brisavik.newbike.presentation.riding

import app.bike.res.BikeStringIds
import app.dialog.StandardDialogScope

internal class PauseDialogPositiveButton(private val fragment: RidingFragment) :
  Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
    button.text(BikeStringIds.bike_on_pause)
    button.onClick(PauseConfirmClick(fragment))
  }
}
