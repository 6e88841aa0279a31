package com.kakao.taxi.ui

import app.resources3.StringResourceIds as StringResources
import app.dialog.StandardDialogScope as DialogBuilder
internal object NoButtonConfigurer : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    /**
     * Sets only the label. No click action is attached here.
     */
    override fun invoke(button: DialogBuilder.ButtonSpecBuilder) {
        button.text(StringResources.taxi_no)
    }
}
