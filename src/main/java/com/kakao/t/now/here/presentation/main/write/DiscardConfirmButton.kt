/*
 * Configures the discard dialog's confirm button: it sets the label and attaches a click action
 * that finishes the captured activity.
 */
package com.kakao.t.now.here.presentation.main.write

import app.dialog.StandardDialogScope.ButtonSpecBuilder

internal class DiscardConfirmButton(
  private val `$this_finishWithDiscardDialog`: NowHereWriteFeedActivity,
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(it: ButtonSpecBuilder) {
        it.text("확인")
        val function0 = DiscardFinishAction(`$this_finishWithDiscardDialog`)
        it.onClick(function0)
    }
}
