/*
 * Builds the limit dialog shown for the gallery option, with one confirm button and no cancel, so
 * back press or an outside tap won't dismiss it.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope

object PhotoLimitDialog : (StandardDialogScope) -> Unit {

    override fun invoke(dialog: StandardDialogScope) {
        dialog.title("첨부 개수 초과")
        dialog.message("이미지는 최대 1장까지 첨부할 수 있어요.")
        dialog.positiveButton(
            PhotoLimitConfirmButton
        )
        dialog.cancelable(false)
    }
}
