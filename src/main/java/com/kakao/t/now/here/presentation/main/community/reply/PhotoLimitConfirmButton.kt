/*
 * Labels the gallery limit dialog's positive button with the shared confirm string resource.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope
import app.resources8.StringIds

object PhotoLimitConfirmButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(buttonSpec: StandardDialogScope.ButtonSpecBuilder) {
        buttonSpec.text(StringIds.base_confirm)
    }
}
