/*
 * Labels a dialog button with a fixed cancel text.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope

object CancelButtonSpec : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(buttonSpec: StandardDialogScope.ButtonSpecBuilder) {
        buttonSpec.text("취소")
    }
}
