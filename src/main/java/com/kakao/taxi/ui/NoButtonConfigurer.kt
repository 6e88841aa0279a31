package com.kakao.taxi.ui

import a20.StringResources
import ay.DialogBuilder

internal object NoButtonConfigurer : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Sets only the label. No click action is attached here.
     */
    override fun invoke(button: DialogBuilder.DialogButtonBuilder) {
        button.text(StringResources.taxi_no)
    }
}
