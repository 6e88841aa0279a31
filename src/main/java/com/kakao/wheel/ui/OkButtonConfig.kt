package com.kakao.wheel.ui

import app.dialog.StandardDialogScope
import app.resources8.StringIds

object OkButtonConfig : (StandardDialogScope.DialogButtonBuilder) -> Unit {

    /**
     * Same label as ConfirmButtonConfig.
     */
    override fun invoke(dialogBuilder: StandardDialogScope.DialogButtonBuilder) {
        dialogBuilder.text(StringIds.base_confirm)
    }
}
