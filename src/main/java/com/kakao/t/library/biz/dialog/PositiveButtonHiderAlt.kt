/*
 * Hides a dialog's positive button. It behaves exactly like PositiveButtonHider.
 */
package com.kakao.t.library.biz.dialog

import app.dialog.StandardDialogScope

object PositiveButtonHiderAlt : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButtonBuilder: StandardDialogScope.ButtonSpecBuilder) {
        positiveButtonBuilder.visible(false)
    }
}
