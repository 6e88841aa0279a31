package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

internal object MalfunctionDialogPositiveButton : Function1<DialogButtonBuilder, Unit> {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        positiveButton.text(StringResources.base_confirm)
        // Confirm taps are reported to analytics through MalfunctionDialogConfirmClick.
        positiveButton.onClick(MalfunctionDialogConfirmClick)
    }
}
