package com.kakao.taxi.ui.home

import dialog.DialogBuilder
import resources.StringResources

internal object ConfirmButtonDialog : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Sets only the label; no click handler is attached here.
     */
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        positiveButton.text(StringResources.base_confirm)
    }
}
