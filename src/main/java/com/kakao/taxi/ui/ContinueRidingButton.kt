package com.kakao.taxi.ui

import dialog.DialogBuilder
import resources.StringResources

internal object ContinueRidingButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: DialogBuilder.DialogButtonBuilder) {
        // No click handler is set; the button carries only its text.
        dialogButtonBuilder.text(StringResources.taxi_riding_continue)
    }
}
