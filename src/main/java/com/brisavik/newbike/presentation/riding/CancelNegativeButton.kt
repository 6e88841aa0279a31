/*
 * Marks the button as non-destructive and labels it with the shared base cancel string.
 */
package com.brisavik.newbike.presentation.riding

import app.resources8.StringIds
import app.dialog.StandardDialogScope

internal object CancelNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(it: StandardDialogScope.ButtonSpecBuilder) {
        it.destructive(false)
        it.text(StringIds.base_cancel)
    }
}
