/*
 * Hides a dialog's negative button by marking its button spec invisible.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope

object NegativeButtonHider : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        negativeButtonBuilder.visible(false)
    }
}
