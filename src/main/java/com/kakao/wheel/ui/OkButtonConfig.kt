/*
 * Sets a dialog button's text to base_confirm, doing the same as ConfirmButtonConfig.
 */
package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

object OkButtonConfig : (StandardDialogScope.ButtonSpecBuilder) -> Unit {

    override fun invoke(dialogBuilder: StandardDialogScope.ButtonSpecBuilder) {
        dialogBuilder.text(StringIds.base_confirm)
    }
}
