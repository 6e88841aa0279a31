package com.brisavik.newbike.presentation.riding

import dialog.DialogBuilder

internal object EmptyPositiveButton : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * Gives the button a handler that does nothing on click.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.onClick(EmptyPositiveClick)
    }
}
