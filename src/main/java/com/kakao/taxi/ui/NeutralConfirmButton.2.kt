package com.kakao.taxi.ui

import app.dialog.StandardDialogScope.ButtonSpecBuilder as DialogButtonBuilder
import resources.StringResources

object NeutralConfirmButton : (DialogButtonBuilder) -> Unit {
    /**
     * Only sets the confirm label; no click action is attached.
     */
    override fun invoke(neutralButton: DialogButtonBuilder) {
        neutralButton.text(StringResources.base_confirm)
    }
}
