/*
 * Builds the dialog that asks whether to drop edits to a post and warns that changes will not be
 * saved. The negative button only carries a label, while the positive button finishes the captured
 * activity through DiscardConfirmButton and DiscardFinishAction. The dialog is marked
 * non-cancelable.
 */
package com.kakao.t.now.here.presentation.main.write

import app.dialog.StandardDialogScope

internal class DiscardChangesDialog(
  private val `$this_finishWithDiscardDialog`: NowHereWriteFeedActivity,
) : (StandardDialogScope) -> Unit {
    override fun invoke(it: StandardDialogScope) {
        it.title("글 수정을 취소할까요?")
        it.message("변경된 내용은 저장되지 않습니다.")
        val function0 = DiscardCancelButton
        it.negativeButton(function0)
        val function1 = DiscardConfirmButton(`$this_finishWithDiscardDialog`)
        it.positiveButton(function1)
        // Turning off cancelable is meant to leave the two buttons as the way out of the dialog.
        it.cancelable(false)
    }
}
