/*
 * Sets the lock guide's confirm button to the shared confirm label, with a click that only logs
 * through LockGuideOkClick.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object LockGuidePositiveButton :
  Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
    button.text(StringIds.base_confirm)
    button.onClick(LockGuideOkClick)
  }
}
