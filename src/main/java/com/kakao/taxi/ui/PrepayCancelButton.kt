package com.kakao.taxi.ui

import dialog.DialogBuilder
import resources.StringResources

internal object PrepayCancelButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(dialogButtonBuilder: DialogBuilder.DialogButtonBuilder) {
        // Cancel re-enables the reassuring dialog and closes it.
        dialogButtonBuilder.text(StringResources.base_cancel)
        dialogButtonBuilder.onClick(CancelDialogListener)
    }
}
