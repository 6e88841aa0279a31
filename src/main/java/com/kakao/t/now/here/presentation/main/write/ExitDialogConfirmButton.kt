/*
 * Configures the exit dialog's confirm button: it sets the label and attaches a click action that
 * finishes the captured activity.
 */
package com.kakao.t.now.here.presentation.main.write

import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal class ExitDialogConfirmButton(
  private val `$this_finishWithConfirmDialog`: NowHereWriteFeedActivity,
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(it: ButtonSpecBuilder) {
        it.text("확인")
        val function0 = ExitDialogFinishAction(`$this_finishWithConfirmDialog`)
        it.onClick(function0)
    }
}
