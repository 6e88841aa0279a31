/*
 * Attaches the no-op EmptyPositiveClick, so the positive button runs no action of its own.
 */
package com.brisavik.newbike.presentation.riding

import app.dialog.StandardDialogScope

internal object EmptyPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.onClick(EmptyPositiveClick)
    }
}
