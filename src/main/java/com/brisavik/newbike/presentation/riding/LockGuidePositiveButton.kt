package com.brisavik.newbike.presentation.riding

import a20.StringResources
import ay.DialogBuilder

internal object LockGuidePositiveButton :
  Function1<DialogBuilder.DialogButtonBuilder, Unit> {
  /**
   * This button is added to the lock guide whatever the checked flag is.
   */
  override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
    button.text(StringResources.base_confirm)
    button.onClick(LockGuideOkClick)
  }
}
