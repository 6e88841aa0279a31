/*
 * Attaches the no-op EmptyNegativeClick, so the negative button runs no action of its own.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope

internal object EmptyNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(EmptyNegativeClick)
    }
}
