/*
 * Stateless singleton that labels a dialog's negative button 취소 and sets no click action of its
 * own.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope

internal object DialogCancelButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text("취소")
    }
}
