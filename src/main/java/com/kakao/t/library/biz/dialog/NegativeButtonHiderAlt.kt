/*
 * Hides a dialog's negative button. It behaves exactly like NegativeButtonHider.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope

object NegativeButtonHiderAlt : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        negativeButtonBuilder.visible(false)
    }
}
