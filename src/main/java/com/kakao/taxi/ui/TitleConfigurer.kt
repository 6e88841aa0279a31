package com.kakao.taxi.ui

import com.kakao.t.common.dialog.DialogBuilder
import com.kakao.taxi.StringResources

internal object TitleConfigurer : (DialogBuilder) -> Unit {
    override fun invoke(builder: DialogBuilder) {
        // Lets the user dismiss the dialog without picking a button.
        builder.cancelable(true)
        builder.title(StringResources.taxi_riding_not_riding)
        }
}
