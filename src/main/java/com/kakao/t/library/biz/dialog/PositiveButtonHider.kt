/*
 * Hides a dialog's positive button by marking its button spec invisible.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope

object PositiveButtonHider : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        positiveButtonBuilder.visible(false)
    }
}
