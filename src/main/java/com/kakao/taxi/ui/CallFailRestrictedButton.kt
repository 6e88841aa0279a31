package com.kakao.taxi.ui

import strings.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

internal object CallFailRestrictedButton : (DialogButtonBuilder) -> Unit {
    /**
     * No click handler is attached; the label is the only configuration.
     */
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.base_confirm)
    }
}
