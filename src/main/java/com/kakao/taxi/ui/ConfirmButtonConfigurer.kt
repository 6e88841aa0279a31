package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
internal object ConfirmButtonConfigurer : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    /**
     * Sets only the label. No click handler is attached here.
     */
    override fun invoke(button: DialogBuilder.ButtonSpecBuilder) {
        button.text(StringResources.base_confirm)
    }
}
