package com.kakao.taxi.ui

import app.dialog.StandardDialogScope as DialogBuilder
import app.resources8.StringIds as StringResources
internal object PrepayCancelButton : (DialogBuilder.ButtonSpecBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: DialogBuilder.ButtonSpecBuilder) {
        // Cancel re-enables the reassuring dialog and closes it.
        dialogButtonBuilder.text(StringResources.base_cancel)
        dialogButtonBuilder.onClick(CancelDialogListener)
    }
}
