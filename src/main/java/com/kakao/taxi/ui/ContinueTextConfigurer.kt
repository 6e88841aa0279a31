package com.kakao.taxi.ui

import com.kakao.t.common.dialog.DialogBuilder.DialogButtonBuilder
import com.kakao.taxi.StringResources

/**
 * Sets only the button label and leaves its other settings unchanged.
 */
internal object ContinueTextConfigurer : (DialogButtonBuilder) -> Unit {
    override fun invoke(builder: DialogButtonBuilder) {
        builder.text(StringResources.taxi_riding_continue)
    }
}
