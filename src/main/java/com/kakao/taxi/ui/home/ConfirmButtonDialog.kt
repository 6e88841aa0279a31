package com.kakao.taxi.ui.home

import app.dialog.StandardDialogScope as DialogBuilder
import app.resources8.StringIds as StringResources
internal object ConfirmButtonDialog : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    /**
     * Sets only the label; no click handler is attached here.
     */
    override fun invoke(positiveButton: DialogBuilder.ButtonSpecBuilder) {
        positiveButton.text(StringResources.base_confirm)
    }
}
