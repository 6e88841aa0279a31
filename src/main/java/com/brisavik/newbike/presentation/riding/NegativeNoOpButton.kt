/*
 * Singleton button setup whose click handler is NoOpDialogClickRepeat, a handler that does
 * nothing.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope

private object NegativeNoOpButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
  override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
    it.onClick(NoOpDialogClickRepeat)
  }
}
