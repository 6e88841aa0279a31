package com.kakao.taxi.ui

import a20.StringResources
import ay.DialogBuilder

internal object ConfirmButtonConfigurer : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Sets only the label. No click handler is attached here.
     */
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.base_confirm)
    }
}
