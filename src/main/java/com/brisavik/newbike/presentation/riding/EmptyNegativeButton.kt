package com.brisavik.newbike.presentation.riding

import dialog.DialogBuilder

internal object EmptyNegativeButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Attaches the shared no-op handler; no text or style is set.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.onClick(EmptyNegativeClick)
    }
}
