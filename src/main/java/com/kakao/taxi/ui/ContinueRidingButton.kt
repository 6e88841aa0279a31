package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import app.resources3.StringResourceIds as StringResources
internal object ContinueRidingButton : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: DialogBuilder.ButtonSpecBuilder) {
        // No click handler is set; the button carries only its text.
        dialogButtonBuilder.text(StringResources.taxi_riding_continue)
    }
}
