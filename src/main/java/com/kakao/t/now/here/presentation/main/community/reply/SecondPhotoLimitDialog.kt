/*
 * Builds the limit dialog shown for the camera option, with the same title, message and
 * non-cancelable setting as the gallery one.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope

object SecondPhotoLimitDialog : (StandardDialogScope) -> Unit {

    override fun invoke(dialog: StandardDialogScope) {
        dialog.title("첨부 개수 초과")
        dialog.message("이미지는 최대 1장까지 첨부할 수 있어요.")
        dialog.positiveButton(
            SecondPhotoLimitConfirmButton
        )
        dialog.cancelable(false)
    }
}
