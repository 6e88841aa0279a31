package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import app.resources8.StringIds as StringResources
object NeutralConfirmButton : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    /**
     * Only sets the label; no click handler is attached here.
     */
    override fun invoke(button: DialogBuilder.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
    }
}
