package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder

internal object UnlockSmartlockPositiveButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Sets label and non-destructive style only; no click handler is attached here.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.destructive(false)
        it.text(StringResources.bike_unlock_smartlock)
    }
}
