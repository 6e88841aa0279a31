/*
 * Builds the pause dialog's cancel button as non-destructive, with the shared cancel label and a
 * click routed to PauseConfirmCancelClick.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal class PauseDialogNegativeButton(private val fragment: RidingFragment) :
  Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
    button.destructive(false)
    button.text(StringIds.base_cancel)
    button.onClick(PauseConfirmCancelClick(fragment))
  }
}
