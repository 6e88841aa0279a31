/*
 * Fills a system alert dialog with the error's default message, built with the activity and true,
 * and one positive button set up by PositiveButtonConfig.
 */
package com.kakao.t.presentation.biz.info

import app.dialog.SystemAlertDialogScope
import app.error.getDefaultMessage

internal class ErrorAlertDialog(private val error: Throwable, private val activity: ZenriRaInfoActivity) : Function1<SystemAlertDialogScope, Unit> {
  override fun invoke(dialog: SystemAlertDialogScope) {
    with(dialog) {
      message(error.getDefaultMessage(activity, true))
      positiveButton(PositiveButtonConfig(activity = activity))
    }
  }
}
