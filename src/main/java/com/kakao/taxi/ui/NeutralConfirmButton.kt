package com.kakao.taxi.ui

import dialog.DialogBuilder
import strings.StringResources

object NeutralConfirmButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Only sets the label; no click handler is attached here.
     */
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.base_confirm)
    }
}
