package com.brisavik.newbike.presentation.riding

import dialog.DialogBuilder

internal class DelayCompleteNegativeButton(private val fragment: RidingFragment) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    /**
     * The complete action sits on this dialog's negative button.
     */
    override fun invoke(it: DialogBuilder.DialogButtonBuilder) {
        it.onClick(DelayCompleteClick(fragment))
    }
}
