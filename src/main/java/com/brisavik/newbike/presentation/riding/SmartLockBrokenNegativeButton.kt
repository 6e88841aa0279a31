/*
 * Builds the broken smart lock dialog's cancel button as non-destructive, with the shared cancel
 * label and a click that only logs.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object SmartLockBrokenNegativeButton :
  Function1<StandardDialogScope.ButtonSpecBuilder, Unit> {
  override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
    button.destructive(false)
    button.text(StringIds.base_cancel)
    button.onClick(SmartLockBrokenCancelClick)
  }
}
