/*
 * Builds the same non-cancelable dialog as MaxImageCountDialog, with the same title and message,
 * but binds its button through MaxImageCountConfirmBinder; PhotoAttachClickHandler shows it for
 * index 1.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.dialog.StandardDialogScope

internal object MaxImageCountDialogCopy : Function1<StandardDialogScope, Unit> {
    override fun invoke(receiver: StandardDialogScope) {
        receiver.cancelable(false)
        receiver.title("첨부 개수 초과")
        receiver.message("이미지는 최대 1장까지 첨부할 수 있어요.")
        receiver.positiveButton(MaxImageCountConfirmBinder)
    }
}
