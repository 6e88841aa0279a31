package com.brisavik.newbike.presentation.riding

import resources.StringResources
import dialog.DialogBuilder

internal object CancelNegativeButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Plain cancel label, explicitly non-destructive; no click handler is attached.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.destructive(false)
        it.text(StringResources.base_cancel)
    }
}
