package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

internal object CancelNeutralButton : Function1<DialogButtonBuilder, Unit> {
    override fun invoke(neutralButton: DialogButtonBuilder) {
        neutralButton.text(StringResources.base_cancel)
        // Cancel is wired as a neutral button; its tap is logged by CancelFailDialogClick.
        neutralButton.onClick(CancelFailDialogClick)
    }
}
