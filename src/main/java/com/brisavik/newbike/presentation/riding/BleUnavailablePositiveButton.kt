package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder.DialogButtonBuilder

internal object BleUnavailablePositiveButton : Function1<DialogButtonBuilder, Unit> {
    override fun invoke(positiveButton: DialogButtonBuilder) {
        // No click handler is set; the button only carries the confirm label.
        positiveButton.text(StringResources.base_confirm)
    }
}
