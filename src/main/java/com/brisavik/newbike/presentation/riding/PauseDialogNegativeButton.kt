package com.brisavik.newbike.presentation.riding

import a20.StringResources
import ay.DialogBuilder

internal class PauseDialogNegativeButton(private val fragment: RidingFragment) :
  Function1<DialogBuilder.DialogButtonBuilder, Unit> {
  /**
   * Cancelling the pause confirmation is handled by PauseConfirmCancelClick, which is bound to
   * this fragment.
   */
  override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
    button.destructive(false)
    button.text(StringResources.base_cancel)
    button.onClick(PauseConfirmCancelClick(fragment))
  }
}
