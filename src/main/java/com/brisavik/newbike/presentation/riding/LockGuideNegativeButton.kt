package com.brisavik.newbike.presentation.riding

import a20.StringResources
import ay.DialogBuilder

internal class LockGuideNegativeButton(
  private val fragment: RidingFragment,
  private val checked: Boolean
) :
  Function1<DialogBuilder.DialogButtonBuilder, Unit> {
  /**
   * Reports a lock malfunction instead of confirming, which leads to the smart-lock check dialog.
   */
  override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
    button.destructive(false)
    button.onClick(LockGuideBrokenClick(fragment, checked))
    button.text(StringResources.bike_lock_malfunction)
  }
}
