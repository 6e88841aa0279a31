package com.kakao.t.now.here.presentation.main.write

import android.content.DialogInterface

/**
 * Click handler that finishes the captured write-feed activity and ignores the dialog interface it
 * receives.
 */
internal class ExitDialogFinishAction(
  private val `$this_finishWithConfirmDialog`: NowHereWriteFeedActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        `$this_finishWithConfirmDialog`.finish()
    }
}
