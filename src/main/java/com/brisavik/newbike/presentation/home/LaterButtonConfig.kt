/*
 * Sets up a non-destructive negative button with the shared later label, whose tap is only logged
 * through LaterClickListener.
 */
package com.brisavik.newbike.presentation.home

import app.dialog.StandardDialogScope
import app.resources8.StringIds

internal object LaterButtonConfig : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(negativeButton: StandardDialogScope.ButtonSpecBuilder) {
        negativeButton.destructive(false)
        negativeButton.text(StringIds.base_later)
        negativeButton.onClick(LaterClickListener)
    }
}
