package com.brisavik.newbike.presentation.riding

import a20.StringResources
import ay.DialogBuilder

internal object SmartLockBrokenNegativeButton :
  Function1<DialogBuilder.DialogButtonBuilder, Unit> {
  override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
    button.destructive(false)
    button.text(StringResources.base_cancel)
    // Cancel needs no fragment because its click handler only logs analytics.
    button.onClick(SmartLockBrokenCancelClick)
  }
}
